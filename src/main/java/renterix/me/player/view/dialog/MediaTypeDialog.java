/*
 * First step of adding a media source: the user picks a media type. The choice is stored as the
 * server name in the application singleton, then MediaSourceListDialog replaces this fragment on
 * the back stack. AddMediaSourceDialog later reads that name when saving, so the type chosen here
 * decides where the source is added.
 */
package renterix.me.player.view.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import renterix.me.player.R;
import renterix.me.player.VidonmeApplication;

/**
 * 媒体类型选择窗口
 */
public class MediaTypeDialog extends Fragment implements View.OnClickListener {

    private TextView videoTypeView;
    private TextView tvTypeView;
    private TextView pictureTypeView;
    private VidonmeApplication app;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set in onActivityCreated, which runs before the user can tap any of the type views.
        app = VidonmeApplication.getInstance();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.video_type) {
            // Video and TV show both map to "video". Only the picture choice is stored
            // differently, as "pictures".
            app.setServerName("video");
        } else if (view.getId() == R.id.picture) {
            app.setServerName("pictures");
        } else if (view.getId() == R.id.tv_show) {
            app.setServerName("video");
        }
        // Navigation happens for any of the three registered views, after the server name is
        // stored.
        MediaSourceListDialog mSLFragment = new MediaSourceListDialog();
        FragmentManager manager = getActivity().getSupportFragmentManager();
        //获得FragmentTransaction 实例
        FragmentTransaction transaction = manager.beginTransaction();
        //加入碎片
        transaction.replace(R.id.content, mSLFragment);
        //加入退栈流.
        transaction.addToBackStack(null);
        //提交修改
        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_media_type, container, false);
        videoTypeView = (TextView) view.findViewById(R.id.video_type);
        tvTypeView = (TextView) view.findViewById(R.id.tv_show);
        pictureTypeView = (TextView) view.findViewById(R.id.picture);
        videoTypeView.setOnClickListener(this);
        tvTypeView.setOnClickListener(this);
        pictureTypeView.setOnClickListener(this);
        return view;
    }
}
