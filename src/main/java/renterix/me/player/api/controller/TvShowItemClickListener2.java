/*
 * Opens a TvShowDetailDialog for the tapped grid cell. While the adapter is in load-images mode,
 * TvShowLoadCallback keeps a null placeholder at the end of the list, so a tap on that last
 * position is ignored.
 */
package renterix.me.player.api.controller;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import jsonrpc.api.call.model.VideoModel;
import renterix.me.player.view.dialog.TvShowDetailDialog;

final class TvShowItemClickListener2 implements AdapterView.OnItemClickListener {
    final TvShowController controller;

    /**
     * 构造函数
     */
    TvShowItemClickListener2(TvShowController controller) {
        this.controller = controller;
    }

    /**
     * 打开剧集详情对话框
     */
    @Override
    public final void onItemClick(AdapterView<?> adaptView, View arg1, int position, long arg3) {
        List<VideoModel.TVShowDetail> items = controller.getItems();

        // 最后一项为加载更多占位时不处理
        if ((!controller.adapter.isLoadImages()) || (position != (items.size() - 1))) {
            // For example, with 21 entries and load-images on, position 20 is the placeholder and
            // is skipped, while position 5 opens its dialog.
            if (items != null) {
                VideoModel.TVShowDetail item = items.get(position);

                new TvShowDetailDialog(controller.activity, item, controller).show();
            }
        }
    }
}
