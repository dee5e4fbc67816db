/*
 * Builds the settings screen and handles its rows. These clear the media caches, reset a stored
 * download mode, check for updates, send feedback by email or through a feedback activity, and
 * open the about, subtitle and sharing screens on the back stack. onCreate makes the
 * SettingsController that onCreateView later uses to bind three switches, and onCreateView also
 * shows the total cache size. Cache clearing runs on a background thread behind a loading dialog.
 * The update check reports to a listener that closes its own loading dialog when an answer
 * arrives.
 */
package renterix.me.player.view.dialog;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import renterix.me.player.R;
import renterix.me.player.api.controller.SettingsController;
import renterix.me.player.util.MediaUtils;
import renterix.me.player.util.NetworkUtils;
import renterix.me.player.util.ThumbnailCache;
import renterix.me.player.util.TimeFormat;
import renterix.me.player.view.fragment.SharingUsFragment;
import renterix.me.player.view.fragment.SubTitleSettingFragment;

/**
 * Application's settings dialog.
 *
 */
public class SettingDialog extends Fragment implements View.OnClickListener {

	private TextView aboutView = null;
	private TextView emailView = null;
	private TextView feedbackView = null;
	private SettingsController settingsController;
	TextView cacheSizeView = null;
	/**
	 * Non-null while a clear is showing its dialog; a second click in that time reuses it and
	 * starts another ClearCacheTask without a second dialog.
	 */
	LoadingDialog cacheDialog = null;
	final Handler handler = new SettingHandler(this);
	private final String pageName ="SettingDialog";
	private TextView clearDownCacheView;
	private View rootView;
	private LinearLayout clearCacheLayout;
	private TextView sharingView;
	private TextView subtitleView;
	private TextView updateView;
	/**
	 * Created on each update click that finds a network, and closed by updateListener once the
	 * check answers.
	 */
	LoadingDialog updateDialog;
	private void logEvent(String eventId) {

		MobclickAgent.onEvent(getActivity(), "setting", eventId);
	}
	
	/**
	 * Total size of the media caches.
	 * @return size in bytes
	 */
	
	final long getCacheSize(){
		
		// Adds up five cache folders; a folder that is null or does not exist adds 0, so with none
		// present the result is 0.
		File cacheDir = ThumbnailCache.getCacheDir("/thumbnail_cache");
		long cacheSize = 0;
		if (cacheDir != null && cacheDir.exists()) {
			cacheSize += directorySize(cacheDir);
		}
		
		File videoCacheDir = ThumbnailCache.getCacheDir("/poster_cache");
		if (videoCacheDir != null && videoCacheDir.exists()) {
			cacheSize+=directorySize(videoCacheDir);
		}
		
		File videoPicDir = ThumbnailCache.getCacheDir("/pic_cache");
		if (videoPicDir != null && videoPicDir.exists()) {
			cacheSize+=directorySize(videoPicDir);
		}
		
		File picDir = ThumbnailCache.getCacheDir("/pic_hd_server_cache");
		if (picDir != null && picDir.exists()) {
			cacheSize+=directorySize(picDir);
		}
		
		File screenDir = ThumbnailCache.getCacheDir("/screenshot");
		if (screenDir != null && screenDir.exists()) {
			cacheSize+=directorySize(screenDir);
		}
		
		return cacheSize;
	 }                                                                       
    
       /**
        * Recursively sums file lengths under dir, walking into subfolders; the folder entries
        * themselves add nothing. A folder holding a 100-byte file and a subfolder with a 50-byte
        * file gives 150. When listFiles returns null, as for a plain file or an unreadable folder,
        * the size is 0.
        */
       private long directorySize(File dir){
              long size =0;
              File[] subFiles = dir.listFiles();              	
              for(int i =0;subFiles != null && i<subFiles.length;i++){
            	  if(subFiles[i].isDirectory()){
            		  size +=directorySize(subFiles[i]);
            	  }else{
            		  size+=subFiles[i].length();
            	  }
               }
              return size;
       }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.cache_layout) {

			logEvent("clear_cache");
			
			// Show a loading progress dialog.
			if (cacheDialog == null) {
                cacheDialog = LoadingDialog.create(view.getContext());
                LoadingDialog.setMessage(R.string.clear_cache);
				cacheDialog.show();
			}
			
			// ClearCacheTask gets this fragment and runs off the main thread, so the click returns
			// at once while the dialog stays up.
			new Thread(new ClearCacheTask(this)).start();
		}else if(view.getId() == R.id.feedback_view){
			logEvent("online_feedback");
			
			new FeedbackAgent(getActivity()).startFeedbackActivity();			
		}
		else if (view.getId() == R.id.about_text){
			// The "back" argument makes the about screen show its back button.
			Fragment fragment = Fragment.instantiate(getActivity(), SettingAboutDialog.class.getName());
			Bundle bundle = new Bundle();
			bundle.putString("back", "back");
			fragment.setArguments(bundle);
			getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
			
		}
		else if(view.getId() == R.id.sub){
			Fragment fragment = Fragment.instantiate(getActivity(), SubTitleSettingFragment.class.getName());
			getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
		}else if(view.getId() == R.id.update_app){
			logEvent("update");
			// With no network, only the network dialog appears and no update dialog is created.
			if(!NetworkUtils.isNetworkConnected(getActivity())){
				NetworkUtils.showNetworkDialog(getActivity());  
		    }else{
		    	// LoadingDialog.create builds the dialog and setMessage sets its text, so the two
		    	// calls must stay in this order.
		    	this.updateDialog = LoadingDialog.create(getActivity());
		    	LoadingDialog.setMessage(R.string.update_tips);
		    	// Back may dismiss the loading dialog, but a touch outside it may not.
		    	this.updateDialog.setCanceledOnTouchOutside(false);
		    	this.updateDialog.setCancelable(true);
		    	this.updateDialog.show();
		    	
		    	// Auto popup is off so the result goes to updateListener, which decides what to
		    	// show; the listener is set before forceUpdate starts the check.
		    	UmengUpdateAgent.setUpdateAutoPopup(false);
		    	UmengUpdateAgent.setUpdateListener(updateListener);
		    	UmengUpdateAgent.forceUpdate(getActivity());
		    }
		}
		else if( view.getId() == R.id.feedback_mail){
			logEvent("email_feedback");
			
			PackageManager manager = view.getContext().getPackageManager();
			PackageInfo info;
			try {
				info = manager.getPackageInfo(view.getContext().getPackageName(), 0);
				String title = getActivity().getResources().getString(R.string.exception_log);
				String version = info.versionName;
				String email = "feedback@mediaplayer.example";
				
				String[] emails = new String[]{email};
				// With version 2.1 this reads as the exception_log text, then "2.1/ ", the device
				// model, " / " and the OS release; it becomes the body and, with tips_about1
				// appended, the subject.
				String mail = title + version+"/ " + Build.MODEL + " / "+Build.VERSION.RELEASE;
				
				final Intent intent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
				intent.setType("plain/text");
				File logDir = null;
				try {
					// Creates the log folder if needed; if that fails, logDir stays null and the
					// email is sent with no attachments.
					logDir = ThumbnailCache.getOrCreateCacheDir("/Log", true);
				
				}catch(IOException e1) {
					e1.printStackTrace();
				}
				if(logDir != null ) {
				    String logFilePath = logDir.getAbsolutePath() + "/old.log";
				    String playerLogFilePath = logDir.getAbsolutePath() + "/" +"playercore.log";
				    ArrayList<Uri> uriList = new ArrayList<Uri>();
				    uriList.add(Uri.fromFile(new File(logFilePath)));
				    uriList.add(Uri.fromFile(new File(playerLogFilePath)));
				    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
				}
				intent.putExtra(Intent.EXTRA_EMAIL, emails);  
				intent.putExtra(Intent.EXTRA_SUBJECT,mail + " "+getActivity().getResources().getString(R.string.tips_about1));  
				intent.putExtra(Intent.EXTRA_TEXT,mail);  
				startActivity(Intent.createChooser(intent, getActivity().getResources().getString(R.string.tips_about11)));  

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}else if ( view.getId() == R.id.cache_down_layout){
			logEvent("clear_down_cache");
			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
			SharedPreferences.Editor edit = prefs.edit();
			// Sets the stored download mode to 0 and commits synchronously, before the toast
			// confirms it.
			edit.putInt("vms.down.mode", 0);
			edit.commit();
			
			Toast.makeText(getActivity(), R.string.cacheClaer_seccessToast, Toast.LENGTH_SHORT).show();
		}else if(view.getId() == R.id.share_app){
			Fragment fragment = Fragment.instantiate(getActivity(), SharingUsFragment.class.getName());
			getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
		}
	}
	
	/**
	 * Runs when the forced check answers. It first closes the loading dialog, then stops if the
	 * fragment has left its activity, because the toasts and the update dialog need one. Yes shows
	 * the update dialog, No and Timeout show a toast, and any other status only closes the loading
	 * dialog.
	 */
	UmengUpdateListener updateListener = new UmengUpdateListener() {
		
		@Override
		public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
			if(updateDialog!=null&&updateDialog.isShowing()){
				updateDialog.dismiss();
			}
			if (getActivity() == null) {
				return;
			}
			switch (updateStatus) {
			case UpdateStatus.Yes: // has update
				UmengUpdateAgent.showUpdateDialog(getActivity(), updateInfo);
				break;
			case UpdateStatus.No: // has no update
				Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.update_normal), Toast.LENGTH_SHORT)
						.show();
				break;
			case UpdateStatus.Timeout: // time out
				Toast.makeText(getActivity(),  getActivity().getResources().getString(R.string.timeout),
						Toast.LENGTH_SHORT).show();
				break;
			}
			// updateStatus回调
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.settingsController = new SettingsController(getActivity(), handler);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.setting_dialog, container,
				false);
		clearCacheLayout = (LinearLayout) rootView.findViewById(R.id.cache_layout);
		cacheSizeView = (TextView) rootView.findViewById(R.id.cache_size);
		feedbackView = (TextView) rootView.findViewById(R.id.feedback_view);
		emailView = (TextView) rootView.findViewById(R.id.feedback_mail);
		aboutView = (TextView) rootView.findViewById(R.id.about_text);
		sharingView = (TextView) rootView.findViewById(R.id.share_app);
		subtitleView = (TextView) rootView.findViewById(R.id.sub);
		updateView = (TextView) rootView.findViewById(R.id.update_app);
		clearDownCacheView = (TextView) rootView.findViewById(R.id.cache_down_layout);
		
		clearDownCacheView.setOnClickListener(this);
		aboutView.setOnClickListener(this);
		emailView.setOnClickListener(this);
		feedbackView.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
		subtitleView.setOnClickListener(this);
		sharingView.setOnClickListener(this);
		updateView.setOnClickListener(this);
		// The update row is shown only for channel key "RenteRix.me" or "Test"; a null or any
		// other key hides it.
		String pId = TimeFormat.getChannelKey(getActivity());
		Log.i("key", "---key---"+pId);
		if((pId!= null&&"RenteRix.me".equals(pId)||(pId!=null&&"Test".equals(pId)))){
			updateView.setVisibility(View.VISIBLE);
		}else{
			updateView.setVisibility(View.GONE);
		}
		// The size is computed on the main thread every time the view is built, so its cost grows
		// with the number of cached files.
		long cacheSize = getCacheSize();
		String size = MediaUtils.formatFileSize(cacheSize);
        
	       if (cacheSizeView != null) {
	    	   cacheSizeView.setText(size);
	       }
        // These bindings use the controller made in onCreate, which always runs before
        // onCreateView.
        this.settingsController.bindMusicSwitch(rootView);
        this.settingsController.bindAutoPlaySwitch(rootView);
        this.settingsController.bindGestureSwitch(rootView);
		return rootView;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/** The cache dialog is gone: the next clearing shows a new one. */
	static void onCacheCleared(SettingDialog dialog) {
		dialog.cacheDialog = null;
	}

	/** The update dialog is gone once the check has answered. */
	static void onUpdateChecked(SettingDialog dialog) {
		dialog.updateDialog = null;
	}
}
