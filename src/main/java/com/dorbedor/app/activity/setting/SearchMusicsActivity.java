/*
 * Lets the user pick a ringtone from audio files on external storage. initView creates the list
 * and the player, then loadMusic fills musicList from MediaStore through queryMusicFiles. It marks
 * the entry whose path equals the saved "sound" preference and hands the list to MusicAdapter.
 * Tapping a row stores its path under "sound" in userInfo and plays it as a preview. Back and
 * confirm both stop playback, return result code 10001 and close.
 */
package com.dorbedor.app.activity.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.searchmusics)
public class SearchMusicsActivity extends BaseFragmentActivity {

    Context context;
    List<MusicItem> musicList;
    MusicAdapter musicAdapter;
    MediaPlayer mediaPlayer;

    /**
     * -1 means no row is marked; it changes only when a listed path equals the saved sound.
     */
    int selectedIndex = -1;

    @ViewInject(R.id.musicMenu)
    private ListView musicListView;

    @ViewInject(R.id.titleText)
    TextView titleView;

    SharedPreferences preferences = null;
    SharedPreferences.Editor preferencesEditor = null;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        titleView.setText("自定义铃声");
        context = this;

        musicList = new ArrayList<>();
        // One player is created here and reused for every preview through reset().
        mediaPlayer = new MediaPlayer();

        preferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        loadMusic();
    }

    /**
     * 加载音频
     */
    protected void loadMusic() {
        // Without mounted external storage the list gets no adapter and only a toast is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            queryMusicFiles();
            try {
                musicAdapter = new MusicAdapter(context, musicList);
                String sound = preferences.getString("sound", "R.raw.dorbedor");
                // The first row whose path equals the saved value wins. A saved value that matches
                // no path leaves selectedIndex at -1, so no tick is shown.
                for (int i = 0; i < musicList.size(); i++) {
                    if (sound.equals(musicList.get(i).getPath())) {
                        selectedIndex = i;
                        break;
                    }
                }
                musicAdapter.setSelectedPosition(selectedIndex);
                musicAdapter.notifyDataSetChanged();
                musicListView.setAdapter(musicAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showDefaultToast(this, "请插入外部存储设备..");
        }
    }

    /**
     * 查询音乐文件
     */
    private void queryMusicFiles() {
        // 获取所有音乐
        Cursor cursor = getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.DISPLAY_NAME,
                        MediaStore.Audio.Media.DATA,// 文件路径
                        MediaStore.Audio.AudioColumns.ALBUM,    //专辑名
                        MediaStore.Audio.Media.ARTIST, // 作者
                        MediaStore.Audio.Media.DURATION,// 时长
                        MediaStore.Audio.Media.SIZE,// 大小
                },
                null,
                null, MediaStore.Audio.Media.DATA);

        // A null cursor means the query returned nothing usable; the list stays empty.
        if (cursor == null) {
            ToastUtil.showDefaultToast(this, "未搜索到音乐文件");
        } else {
            // moveToFirst() is false for an empty result set, which gets its own toast.
            if (!cursor.moveToFirst()) {
                ToastUtil.showDefaultToast(this, "音乐文件结果集为空");
            } else {
                // Only the display name and path are read from each row, which is ordered by file
                // path as the query requests.
                int displayName = cursor
                        .getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                int pathIndex = cursor
                        .getColumnIndex(MediaStore.Audio.Media.DATA);

                // Uses do-while because moveToFirst() has already placed the cursor on the first
                // row. Rows with a null path are dropped.
                do {
                    String nameStr = cursor.getString(displayName);
                    String pathStr = cursor.getString(pathIndex);
                    MusicItem item = new MusicItem();
                    item.setDisplayName(nameStr);
                    item.setPath(pathStr);
                    if (pathStr != null) {
                        musicList.add(item);
                    }
                } while (cursor.moveToNext());
            }
        }

        // The cursor is closed whether or not it had rows.
        if (cursor != null) {
            cursor.close();
        }
    }

    @Event(value = R.id.musicMenu, type = AdapterView.OnItemClickListener.class)
    private void OnItemClick(AdapterView<?> adapterView, final View view, int position, long id) {
        // The tick moves to the tapped row and the choice is saved with apply() before playback is
        // tried, so a file that then fails to play is still saved.
        musicAdapter.setSelectedPosition(position);
        musicAdapter.notifyDataSetChanged();
        String pathStr = musicList.get(position).getPath();
        preferencesEditor.putString("sound", musicList.get(position).getPath());
        preferencesEditor.apply();
        String nameStr = musicList.get(position).getDisplayName();

        // reset() returns the player to its idle state, the only state where setDataSource is
        // allowed, and stops any preview already playing.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(pathStr);
            // prepare() is synchronous, so loading happens on the main thread before start.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            ToastUtil.showDefaultToast(SearchMusicsActivity.this, e.toString());
        }
    }

    /**
     * 返回上一页
     */
    @Event(R.id.my_back)
    private void back(View btn) {
        // Only a playing player is released here, and it is nulled so onDestroy does not release
        // it again. A player that is not playing is left for onDestroy.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Both exits return 10001 to the caller whether or not the selection changed.
        setResult(10001);
        finish();
    }

    @Override
    public void onBackPressed() {
        back(null);
    }

    /**
     * 确认选中
     */
    @Event(R.id.musicSubmit)
    private void musicSubmit(View view) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        setResult(10001);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the player if neither exit path has already done so.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * Shares the activity's musicList, draws one row per item and shows the tick only on
     * selectedPosition.
     */
    class MusicAdapter extends BaseAdapter {
        Context context;
        List<MusicItem> musicList;
        private LayoutInflater inflater = null;
        int selectedPosition = -1;

        public MusicAdapter(Context context, List<MusicItem> musicList) {
            this.context = context;
            this.musicList = musicList;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return musicList.size();
        }

        @Override
        public Object getItem(int position) {
            return musicList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView,
                            ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // New rows are inflated once and keep their views in a ViewHolder tag, so recycled
            // rows skip findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.searchmusicscell, null);
                viewHolder = new ViewHolder();
                viewHolder.selectedTag = (ImageView) convertView.findViewById(R.id.selectedMusicTag);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.musicName);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (musicList != null && musicList.size() > 0) {
                viewHolder.nameView.setText(musicList.get(position).getDisplayName());
                if (selectedPosition == position) {
                    viewHolder.selectedTag.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the tick's space in the row layout.
                    viewHolder.selectedTag.setVisibility(View.INVISIBLE);
                }
            }
            return convertView;
        }

        /**
         * Callers must call notifyDataSetChanged afterwards for the tick to move.
         */
        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public class ViewHolder {
            ImageView selectedTag;
            TextView nameView;
        }

    }

    /**
     * One audio entry: the path is both the preference value and the preview source, and the
     * display name is the row label.
     */
    class MusicItem {
        private String path;
        private String displayName;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }
    }
}
