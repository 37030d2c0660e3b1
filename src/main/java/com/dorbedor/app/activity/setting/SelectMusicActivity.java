/*
 * Lets the user pick the alert sound from a list and stores the choice as a string under the
 * "sound" key of the private "userInfo" preferences. initView builds the adapter and marks the row
 * that matches the stored value. A tap does one of three things: it saves and previews a built-in
 * sound, asks before saving the mute value, or opens SearchMusicsActivity for a result.
 * onActivityResult repeats the same string-to-row mapping when that screen returns 10001. One
 * MediaPlayer field holds the current preview, and new row taps and leaving the screen go through
 * code that stops or releases it.
 */
package com.dorbedor.app.activity.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.adapter.MusicAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.selectmusic)
public class SelectMusicActivity extends BaseFragmentActivity {

	@ViewInject(R.id.titleText)
	TextView titleView;

	@ViewInject(R.id.musicListView)
	private ListView musicListView;

	MusicAdapter musicAdapter;
	List<String> musicNames;
	Context context;

	/**
	 * Opened in initView; the same editor is reused for every write, and each write is followed by
	 * apply(), which saves in the background.
	 */
	SharedPreferences preferences = null;
	SharedPreferences.Editor preferencesEditor = null;

	/**
	 * Preview player; null until a built-in row is tapped and after each release, and replaced on
	 * each later built-in row tap.
	 */
	MediaPlayer mediaPlayer;

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		super.initView();
		titleView.setText("选择提示音");
		context = SelectMusicActivity.this;

		preferences = getSharedPreferences("userInfo", android.content.Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();

		musicNames = new ArrayList<>();
		musicNames.add("晨光");
		musicNames.add("大富翁");
		musicNames.add("功夫");
		musicNames.add("可爱");
		musicNames.add("摇滚");
		musicNames.add("浪漫");
		musicAdapter = new MusicAdapter(context, musicNames);
		// Row mapping, shared with onActivityResult: dorbedor 0, dafuweng 1, gongfu 2, mc 3, nokia
		// 4, oppo 5, mute 7, and any other stored value 6. A missing key reads as "R.raw.dorbedor"
		// and stays on 0.
		int selectedPosition = 0;
		try {
			// Each branch rereads the same key with the same default. If a read throws, for
			// example when the key holds a non-string value, the empty catch keeps whatever
			// position was reached so far.
			if(!preferences.getString("sound", "R.raw.dorbedor").equals("R.raw.dorbedor")){
				if(preferences.getString("sound", "R.raw.dorbedor").equals("R.raw.dafuweng")){
					selectedPosition = 1;
				}else if(preferences.getString("sound", "R.raw.dorbedor").equals("R.raw.gongfu")){
					selectedPosition = 2;
				}else if(preferences.getString("sound", "R.raw.dorbedor").equals("R.raw.mc")){
					selectedPosition = 3;
				}else if(preferences.getString("sound", "R.raw.dorbedor").equals("R.raw.nokia")){
					selectedPosition = 4;
				}else if(preferences.getString("sound", "R.raw.dorbedor").equals("R.raw.oppo")){
					selectedPosition = 5;
				}else if(preferences.getString("sound", "R.raw.dorbedor").equals("静音")){
					selectedPosition = 7;
				}else {
					selectedPosition = 6;
				}
			}
		}catch (Exception e) {
		}

		// Setting the selection before setAdapter means the first draw already shows the stored
		// choice.
		musicAdapter.setSelectedPosition(selectedPosition);
		musicAdapter.notifyDataSetChanged();
		musicListView.setAdapter(musicAdapter);
	}

	/**
	 * Stops and releases the preview only when it is playing, then finishes; onBackPressed routes
	 * here so the system back key behaves the same.
	 */
	@Event(value = R.id.backImage)
	private void back(View view) {
		if(mediaPlayer!=null){
			if(mediaPlayer.isPlaying()){
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer=null;
			}
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		back(null);
	};

	/**
	 * Rows are matched from the end of the adapter: count-1 is mute, count-2 opens the music
	 * search, and count-8 to count-3 are the six built-in sounds in the order of the names list.
	 * For example, with a count of 8, position 2 equals count-6 and saves and plays R.raw.gongfu.
	 */
	@Event(type = AdapterView.OnItemClickListener.class, value = R.id.musicListView)
	private void OnItemClick(AdapterView<?> parent, View view, final int position, long id) {
		if (position == (musicAdapter.getCount()-2)) {
			if(mediaPlayer!=null){
				if(mediaPlayer.isPlaying()){
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer=null;
				}
			}
			// Request code 0; onActivityResult ignores the request code and acts only on result
			// code 10001.
			startActivityForResult(new Intent(this, SearchMusicsActivity.class), 0);
		}else if (position == (musicAdapter.getCount()-1)) {
			// The positive button only dismisses; the negative button saves the mute value and
			// moves the checkmark, so the selection changes only after the user confirms.
			new AlertDialog.Builder(this)
			.setTitle("警告：")
			.setMessage("静音模式在收到抢单推送时将不会响铃和震动，可能会影响您的作业。是否继续选择静音模式？")
			.setPositiveButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			})
			.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					preferencesEditor.putString("sound", "静音");
					preferencesEditor.apply();
					dialog.dismiss();
					musicAdapter.setSelectedPosition(position);
					musicAdapter.notifyDataSetChanged();
				}
			}).create().show();
		}else {
			int sound = 0;
			// The checkmark moves before the sound is resolved and saved.
			musicAdapter.setSelectedPosition(position);
			musicAdapter.notifyDataSetChanged();
			if (position == (musicAdapter.getCount()-8)) {
				sound = R.raw.dorbedor;
				preferencesEditor.putString("sound", "R.raw.dorbedor");
				preferencesEditor.apply();
			} else if (position == (musicAdapter.getCount()-7)) {
				sound = R.raw.dafuweng;
				preferencesEditor.putString("sound", "R.raw.dafuweng");
				preferencesEditor.apply();
			} else if (position == (musicAdapter.getCount()-6)) {
				sound = R.raw.gongfu;
				preferencesEditor.putString("sound", "R.raw.gongfu");
				preferencesEditor.apply();
			} else if (position == (musicAdapter.getCount()-5)) {
				sound = R.raw.mc;
				preferencesEditor.putString("sound", "R.raw.mc");
				preferencesEditor.apply();
			} else if (position == (musicAdapter.getCount()-4)) {
				sound = R.raw.nokia;
				preferencesEditor.putString("sound", "R.raw.nokia");
				preferencesEditor.apply();
			} else if (position == (musicAdapter.getCount()-3)) {
				sound = R.raw.oppo;
				preferencesEditor.putString("sound", "R.raw.oppo");
				preferencesEditor.apply();
			}
			
			// Releasing the earlier player before creating a new one keeps a single preview alive
			// when rows are tapped in quick succession.
			if(mediaPlayer!=null){
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer=null;
			}
			// MediaPlayer.create returns a player that is already prepared; exceptions from the
			// prepare() call below are only logged, and start() still runs.
			mediaPlayer=MediaPlayer.create(context, sound);
			try {
				mediaPlayer.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mediaPlayer.start();
		}
	}

	@Override
	protected void onDestroy() {
		// Releases whether or not the player is playing, which also covers a preview that has
		// finished or is paused.
		if(mediaPlayer!=null){
			mediaPlayer.release();
			mediaPlayer=null;
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 10001 refreshes the checkmark. The mapping matches initView, so a
		// stored value that is neither a built-in name nor the mute value lands on row 6.
		if (resultCode == 10001) {
			int selectedPosition = 0;
			try {
				if(!preferences.getString("sound", "R.raw.dorbedor").equals("R.raw.dorbedor")){
					if(preferences.getString("sound", "R.raw.dorbedor").equals("R.raw.dafuweng")){
						selectedPosition = 1;
					}else if(preferences.getString("sound", "R.raw.dorbedor").equals("R.raw.gongfu")){
						selectedPosition = 2;
					}else if(preferences.getString("sound", "R.raw.dorbedor").equals("R.raw.mc")){
						selectedPosition = 3;
					}else if(preferences.getString("sound", "R.raw.dorbedor").equals("R.raw.nokia")){
						selectedPosition = 4;
					}else if(preferences.getString("sound", "R.raw.dorbedor").equals("R.raw.oppo")){
						selectedPosition = 5;
					}else if(preferences.getString("sound", "R.raw.dorbedor").equals("静音")){
						selectedPosition = 7;
					}else {
						selectedPosition = 6;
					}
				}
			}catch (Exception e) {
			}
			musicAdapter.setSelectedPosition(selectedPosition);
			musicAdapter.notifyDataSetChanged();
		}
	}
}
