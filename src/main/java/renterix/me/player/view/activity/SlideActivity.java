package renterix.me.player.view.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import renterix.me.player.R;
import renterix.me.player.api.controller.SlideController;
import renterix.me.player.widget.fastscroller.DeletePopupWindow;
import renterix.me.player.widget.fastscroller.SharePopupWindow;

/**
 * Full-screen slideshow of VidonmeApplication.getMediaSources(), opened at extra "pic.posotion".
 * Extra "renterix.me.album.type": 0 album pictures (with the thumbnail strip, delete), 1 server files
 * and 2 the media server's picture sources (both download). The action bar, with the counter, shows on a tap on the picture.
 */
public class SlideActivity extends Activity {
    public SlideController imageController;
    private int albumType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slide);
        albumType = getIntent().getIntExtra("renterix.me.album.type", 0);
        ActionBar actionBar = getActionBar();
        actionBar.setTitle(getIntent().getStringExtra("pic.name"));
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.hide();
        imageController = new SlideController(this, new Handler(), (ViewPager) findViewById(R.id.vPager_slide),
                actionBar, albumType);
        imageController.showAt(getIntent().getIntExtra("pic.posotion", 0));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.slide, menu);
        MenuItem download = menu.findItem(R.id.slide_download);
        MenuItem delete = menu.findItem(R.id.slide_delete);
        download.setVisible(albumType != 0);
        delete.setVisible(albumType == 0);
        imageController.setMenuItems(download, delete, menu.findItem(R.id.slide_share));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.slide_download) {
            imageController.downloadCurrent();
        } else if (item.getItemId() == R.id.slide_delete) {
            new DeletePopupWindow(this, new SlideCallback(this)).showAtBottom(getWindow().getDecorView());
        } else if (item.getItemId() == R.id.slide_share) {
            new SharePopupWindow(this, new ShareChooserListener(this)).showAtBottom(getWindow().getDecorView());
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        imageController.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        imageController.onPause();
    }
}
