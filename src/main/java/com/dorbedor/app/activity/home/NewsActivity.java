/*
 * Shows a paged news list under a header banner that rotates through top-news images. initViews
 * builds the header and list, then starts two independent requests: loadNews fills the list a page
 * at a time, and loadTopNews fills the banner and attaches or detaches the header. When there are
 * banner items, setupBanner builds one image per item and up to four indicator dots, then
 * schedules autoScrollTask. That task re-posts itself every 2000 ms and sends page indexes to
 * bannerHandler, which turns the pager. Touches on the pager pause the page changes, the lifecycle
 * callbacks stop and restart the task, and list clicks subtract the header rows to find the tapped
 * item.
 */
package com.dorbedor.app.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.activity.work.PageWebViewNewActivity;
import com.dorbedor.app.adapter.NewsAdapter;
import com.dorbedor.app.callback.FragmentSwitchListener;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.model.MyNewsModel;
import com.dorbedor.app.model.MyNewsModel.ListEntity;
import com.dorbedor.app.utils.LogUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.view.MyListView;
import com.dorbedor.app.view.MyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.mynewslist)
public class NewsActivity extends BaseFragmentActivity implements FragmentSwitchListener, MyListView.XListViewListener {


    /**
     * Header views, looked up in the inflated header layout in initViews rather than injected,
     * because they are not part of the activity's content view.
     */
    protected MyViewPager bannerPager;
    protected ViewGroup dotContainer;
    protected TextView bannerTitle;

    @ViewInject(R.id.titleText)
    TextView titleView;
    @ViewInject(R.id.backImage)
    ImageView backImage;
    @ViewInject(R.id.newslist)
    private MyListView newsListView;
    /**
     * Backing list shared with newsAdapter; it is cleared and appended in place so the adapter
     * sees changes after notifyDataSetChanged.
     */
    private List<ListEntity> newsItems;
    private NewsAdapter newsAdapter;
    private View headerView;
    /**
     * Indicator dots, capped at four even when there are more banners; it stays null until the
     * first setupBanner, and the lifecycle code uses that to tell whether a banner exists yet.
     */
    private ImageView[] dotViews = null;
    /**
     * Index of the banner to show next; it is advanced by autoScrollTask and set back to the
     * current page by onPageSelected after a manual swipe.
     */
    private AtomicInteger bannerIndex = new AtomicInteger(0);
    /**
     * False while a finger is down or moving on the pager; autoScrollTask keeps running but sends
     * no page change while it is false.
     */
    private boolean autoScroll = true;
    List<View> bannerViews = null;
    List<ListEntity> topNews = null;
    /**
     * The page number to request next. It starts at 1, a refresh resets it to 1, and it is raised
     * only after a response reports more pages.
     */
    int page = 1;
    /**
     * pageCount from the last applied response.
     */
    int totalPages = 0;
    /**
     * Sent as the "rows" parameter, so each request asks for ten items.
     */
    int pageSize = 10;
    /**
     * Guards against starting a second banner request while one is still pending.
     */
    boolean loadingTop = false;
    boolean loadingNews = false;
    /**
     * Increases by one per loadNews call; a response whose captured id no longer matches it is
     * ignored.
     */
    int newsRequestId = 0;

    @Override
    protected void onSetup() {

    }

    @Override
    protected void initViews() {
        super.initViews();
        titleView.setText("新闻");
        backImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // The header is inflated with no parent, so it has no layout params until the list
        // attaches it.
        headerView = LayoutInflater.from(this).inflate(R.layout.mynewlist_head, null);
        bannerPager = (MyViewPager) headerView.findViewById(R.id.adv_pager);
        dotContainer = (ViewGroup) headerView.findViewById(R.id.viewGroup);
        bannerTitle = (TextView) headerView.findViewById(R.id.generalizeText);
        topNews = new ArrayList<ListEntity>();
        newsItems = new ArrayList<ListEntity>();
        newsListView.setXListViewListener(this);
        newsListView.setPullLoadEnable(true);
        newsListView.setPullRefreshEnable(true);
        newsAdapter = new NewsAdapter(this, newsItems);
        newsListView.setAdapter(newsAdapter);
        // The header is attached before any banner data arrives; hasTopNews records this so
        // loadTopNews can detach it and attach it again without adding it twice.
        newsListView.addHeaderView(headerView);
        hasTopNews = true;
        page = 1;
        // On first setup both flags are false, so both requests start.
        if (!loadingNews) {
            loadNews(true);
        }
        if (!loadingTop) {
            loadTopNews();
        }
    }

    public void onTabActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void loadNews(final boolean refresh) {
        // Set before the request so initViews and onLoadMore skip starting a second one. Only
        // the response to the latest request is applied.
        loadingNews = true;
        // Taking the id after incrementing means a refresh issued while a load-more is pending
        // makes the older response stale.
        final int requestId = ++newsRequestId;
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("page", page);
        param.put("rows", pageSize);
        addSubscription(ApiRequest.requestMapped(param, "appNoticeService.queryNews", MyNewsModel.class)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Result<MyNewsModel>>() {
                    @Override
                    public void call(Result<MyNewsModel> modelResult) {
                        // A stale response returns early and does not touch the list, the page
                        // counter, the loading flag or the indicators; the newer request's
                        // response handles those.
                        if (requestId != newsRequestId) {
                            return;
                        }
                        if (modelResult.success) {
                            if (modelResult.data != null) {
                                // The check comes before page is incremented below, so it is true
                                // only for a first-page response; that response replaces the list
                                // instead of appending to it.
                                if (page == 1 && newsItems != null && newsItems.size() > 0) {
                                    newsItems.clear();
                                }
                                totalPages = modelResult.data.pageCount;
                                // Example: with pageCount 3 the first response moves page from 1
                                // to 2 and keeps loading more enabled, and the second moves it to
                                // 3. The third response finds totalPages == page, so it hides the
                                // footer and stops loading more. If pageCount is below page, for
                                // example 0, neither branch runs and the footer is left as it was.
                                if (totalPages > page) {
                                    page++;
                                    newsListView.setGoneFooter(false);
                                    newsListView.setPullLoadEnable(true);
                                } else if (totalPages == page) {
                                    newsListView.setGoneFooter(true);
                                    newsListView.setPullLoadEnable(false);
                                }
                                List<ListEntity> data = modelResult.data.list;
                                if (data != null && data.size() > 0) {
                                    newsItems.addAll(data);
                                }
                                newsAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showDefaultToast(NewsActivity.this, "获取新闻失败,请稍后再试");
                            }
                        } else {
                            ToastUtil.showDefaultToast(NewsActivity.this, "获取新闻失败,请稍后再试");
                        }
                        newsListView.stopRefresh();
                        newsListView.stopLoadMore();
                        // The flag is cleared only after the indicators stop, so onLoadMore
                        // cannot start an overlapping request while one is in flight.
                        loadingNews = false;
                    }
                }));
    }

    /**
     * No paging parameters are sent; each response replaces the whole banner set.
     */
    private void loadTopNews() {
        loadingTop = true;
        Map<String, Object> param = new HashMap<String, Object>();
        addSubscription(ApiRequest.requestMapped(param, "appNoticeService.queryTopNews", MyNewsModel.class)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Result<MyNewsModel>>() {
                    @Override
                    public void call(Result<MyNewsModel> modelResult) {
                        // In this branch the indicators are not stopped; loadNews stops them when
                        // its own response arrives.
                        if (modelResult.success) {
                            if (modelResult.data != null) {
                                List<ListEntity> data = modelResult.data.list;
                                // a refresh replaces the banners instead of appending to them
                                topNews.clear();
                                if (data != null && data.size() > 0) {
                                    topNews.addAll(data);
                                }
                                // With no top items the header row is removed, and hasTopNews
                                // false shifts the click offset in OnItemClick from two to one.
                                if (topNews == null || topNews.size() < 1) {
                                    newsListView.removeHeaderView(headerView);
                                    hasTopNews = false;
                                } else {
                                    if (topNews != null && topNews.size() > 0) {
                                        // The header is attached again only if an earlier empty
                                        // response removed it; ListView would otherwise add a
                                        // second copy.
                                        if (!hasTopNews) {
                                            newsListView.addHeaderView(headerView);
                                            hasTopNews = true;
                                        }
                                        setupBanner();
                                    }
                                }
                            } else {
                                ToastUtil.showDefaultToast(NewsActivity.this, "获取新闻失败,请稍后再试");
                            }
                            loadingTop = false;
                        } else {
                            // A failed banner request also stops the pull indicators, so a refresh
                            // that started it does not stay spinning if the news response was
                            // stale or pending.
                            newsListView.stopRefresh();
                            newsListView.stopLoadMore();
                            loadingTop = false;
                            ToastUtil.showDefaultToast(NewsActivity.this, "获取新闻失败,请稍后再试");
                        }
                    }
                }));
    }

    @Override
    public void onRefresh() {
        // Reset before loadNews so the request asks for page 1 and its response clears the old
        // items.
        page = 1;
        newsListView.setPullLoadEnable(true);
        newsListView.setPullRefreshEnable(true);
        // This runs even if a load is already pending; the request id makes the older response be
        // dropped.
        loadNews(false);
        if (!loadingTop) {
            // setupBanner posts autoScrollTask again when the new banners arrive, so the running
            // chain is removed first to keep a single 2000 ms loop.
            bannerHandler.removeCallbacks(autoScrollTask);
            loadTopNews();
        }
    }

    @Override
    public void onLoadMore() {
        // Skipped while any news request is pending, so repeated pull-up gestures do not ask for
        // the same page twice.
        if (!loadingNews) {
            loadNews(false);
        }

    }

    @SuppressLint({"NewApi", "ClickableViewAccessibility"})
    private void setupBanner() {
        // The old list is emptied and then replaced with a new one; the new adapter below gets
        // only the new list.
        if (bannerViews != null && bannerViews.size() > 0) {
            bannerViews.clear();
        }
        bannerViews = new ArrayList<View>();
        if (topNews != null && topNews.size() > 0) {
            for (int i = 0; i < topNews.size(); i++) {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                LogUtils.logVerbose("banner:  " + topNews.get(i));
                // Each image is loaded from the item's getOrigion value and bound to the view by
                // the xUtils image loader.
                x.image().bind(imageView, topNews.get(i).getOrigion());
                bannerViews.add(imageView);
            }
        }
        // dotViews and dotLength both come to min(banner count, 4): with 6 banners they are 4,
        // with 2 banners they are 2.
        if (bannerViews.size() > 4) {
            dotViews = new ImageView[4];
        } else {
            dotViews = new ImageView[bannerViews.size()];
        }
        int dotLength = 4;
        if (bannerViews.size() > 4) {
            dotLength = 4;
        } else {
            dotLength = bannerViews.size();
        }
        dotContainer.removeAllViews();
        for (int i = 0; i < dotLength; i++) {
            ImageView dotImage = new ImageView(this);
            // LinearLayout.LayoutParams takes pixels, so each dot is 11 by 11 pixels with a 9
            // pixel left gap.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(11, 11);
            layoutParams.setMargins(9, 0, 0, 0);
            dotImage.setLayoutParams(layoutParams);
            dotViews[i] = dotImage;
            // The first dot starts selected because a new adapter shows page 0.
            if (i == 0) {
                dotViews[i].setBackgroundResource(R.drawable.home_view_select);
            } else {
                dotViews[i].setBackgroundResource(R.drawable.home_view_normal);
            }
            dotContainer.addView(dotViews[i]);
        }
        BannerPagerAdapter advPagerAdapter = new BannerPagerAdapter(bannerViews);
        bannerPager.setAdapter(advPagerAdapter);
        bannerPager.setOnPageChangeListener(new BannerPageChangeListener());
        // A tap opens the detail page for the banner currently shown, so the pager index is used
        // directly as the index into topNews.
        bannerPager.setOnSingleTouchListener(new MyViewPager.OnSingleTouchListener() {
            @Override
            public void onSingleTouch(View view) {
                int advPagerIndex = bannerPager.getCurrentItem();
                Intent intent = new Intent(NewsActivity.this, PageWebViewNewActivity.class);
                intent.putExtra("title", "新闻资讯");
                intent.putExtra("url", topNews.get(advPagerIndex).getExt1());
                intent.putExtra("id", topNews.get(advPagerIndex).getId());
                intent.putExtra("share", true);
                intent.putExtra("imgUrl", topNews.get(advPagerIndex).getOrigion());
                intent.putExtra("newsTitle", topNews.get(advPagerIndex).getNoticeTitle());
                startActivity(intent);
            }
        });

        // The touch state only toggles autoScroll. ACTION_UP and any other action, such as a
        // cancel, let rotation resume.
        bannerPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        autoScroll = true;
                        break;
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        autoScroll = false;
                        break;
                    default:
                        autoScroll = true;
                        break;
                }
                // Returning false leaves the event unconsumed, so the pager still handles swipes
                // and taps.
                return false;
            }
        });
        // Nothing is scheduled for an empty banner set; with no dots the rotation never starts.
        if (dotViews != null && dotViews.length > 0 && autoScroll) {
            bannerHandler.postDelayed(autoScrollTask, 2000);
        }
    }

    Runnable autoScrollTask = new Runnable() {
        public void run() {
            // The index rises by one every 2000 ms and resets once it reaches the number of
            // banners. With 3 banners it steps 1, 2, then 0.
            bannerIndex.incrementAndGet();
            if (bannerIndex.get() >= bannerViews.size())
                bannerIndex.set(0);
            if (autoScroll) {
                // The page index travels as the message's what field so the handler can pass it to
                // setCurrentItem.
                bannerHandler.sendEmptyMessage(bannerIndex.get());
            }
            // The task re-posts itself, so it runs until removeCallbacks removes it.
            bannerHandler.postDelayed(this, 2000); // 循环执行
        }
    };

    /**
     * Created with the no-argument constructor while the activity is being built, so it uses that
     * thread's looper and changes the pager there.
     */
    @SuppressLint("HandlerLeak")
    private final Handler bannerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // setCurrentItem fires onPageSelected, which updates the dots and the title and sets
            // bannerIndex again.
            bannerPager.setCurrentItem(msg.what);
            super.handleMessage(msg);
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Stops rotation while the activity is not in the foreground; onResume restarts it.
        bannerHandler.removeCallbacks(autoScrollTask);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing before posting keeps only one pending copy of the task, even if setupBanner has
        // already posted one.
        if (dotViews != null && dotViews.length > 0) {
            bannerHandler.removeCallbacks(autoScrollTask);
            bannerHandler.postDelayed(autoScrollTask, 2000);
        }
    }

    private final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
            return;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            return;
        }

        /**
         * Keeps the dots, bannerIndex and title in step with the page shown, whether
         * auto-scrolling or a swipe changed it.
         */
        @Override
        public void onPageSelected(int position) {
            // Only the first four pages have dots, so for pages from the fifth on the dots, title
            // and bannerIndex are left unchanged.
            if (position < dotViews.length) {
                // Syncing the index here lets the next auto-scroll step continue from the page the
                // user swiped to.
                bannerIndex.getAndSet(position);
                for (int i = 0; i < dotViews.length; i++) {
                    dotViews[position].setBackgroundResource(R.drawable.home_view_select);
                    if (position != i) {
                        dotViews[i].setBackgroundResource(R.drawable.home_view_normal);
                    }
                }
                bannerTitle.setText(topNews.get(position).getNoticeTitle());
            }
        }
    }

    /**
     * Starts true to match initViews, which attaches the header before any banner response.
     */
    boolean hasTopNews = true;

    /**
     * xUtils binds this method as the list's item-click listener; the position it receives counts
     * header rows too.
     */
    @Event(value = {R.id.newslist}, type = AdapterView.OnItemClickListener.class)
    private void OnItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When the banner header is attached, two rows come before the first item, so position 2
        // maps to newsItems[0]; otherwise one row comes first and position 1 maps to newsItems[0].
        if (hasTopNews) {
            Intent intent = new Intent(this, PageWebViewNewActivity.class);
            intent.putExtra("title", "新闻资讯");
            intent.putExtra("url", newsItems.get(position - 2).getExt1());
            intent.putExtra("id", newsItems.get(position - 2).getId());
            intent.putExtra("share", true);
            intent.putExtra("imgUrl", newsItems.get(position - 2).getOrigion());
            intent.putExtra("newsTitle", newsItems.get(position - 2).getNoticeTitle());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, PageWebViewNewActivity.class);
            intent.putExtra("title", "新闻资讯");
            intent.putExtra("url", newsItems.get(position - 1).getExt1());
            intent.putExtra("id", newsItems.get(position - 1).getId());
            intent.putExtra("newsTitle", newsItems.get(position - 1).getNoticeTitle());
            intent.putExtra("share", true);
            intent.putExtra("imgUrl", newsItems.get(position - 1).getOrigion());
            startActivity(intent);
        }
    }

    @Override
    public void switchFrament(int order,Boolean indeterminate, String message) {

    }

    /**
     * Pages over the banner image views, using the View-container callbacks; each view object is
     * its own page key.
     */
    private final class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == (object);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null saves no pager state, so the adapter is rebuilt from topNews instead
            // of restored.
            return null;
        }

        public BannerPagerAdapter(List<View> views) {
            this.views = views;
        }

        private List<View> views = null;

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Guards against a position beyond a replaced view list; only views still in the list
            // are removed from the pager.
            if (views != null && container != null && position < views.size() && views.get(position) != null) {
                ((ViewPager) container).removeView(views.get(position));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending task so the handler does not keep the destroyed activity alive
        // through the repeating post.
        bannerHandler.removeCallbacks(autoScrollTask);
    }
}
