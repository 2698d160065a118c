/*
 * Shows a list of pictures in a RecyclerView, one SimpleDraweeView per row, each loaded from a URL
 * formed by prefixing the bean's picture path with a fixed host. Binding a row sets the image URI
 * and registers enlarge-on-tap through Util.showBigImage with the same URI. It also starts a
 * background thread that downloads the bitmap and stores its height and width in the adapter's
 * fields. Every bind overwrites those fields, so they hold the size from whichever download
 * finished last.
 */
package com.landevel.youqu.adapter.iyouqu;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landevel.youqu.R;
import com.landevel.youqu.bean.iyouqu.PostBarResponse;
import com.landevel.youqu.utils.Util;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<PostBarResponse.DataBean.PicturesListBean> list;
    private int width0;
    private int height0;

    public PictureAdapter(Context context, List<PostBarResponse.DataBean.PicturesListBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_picture, null);
        // Inflating with a null parent drops the item layout's own params, so full width and
        // content height are set explicitly here.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only this adapter's own ViewHolder type is bound; any other holder is left untouched.
        if (holder instanceof ViewHolder) {
            final PostBarResponse.DataBean.PicturesListBean picturesListBean = list.get(position);
            // Example: a picture value of a/b.jpg gives the fixed host followed by a/b.jpg.
            final String uriString = "http://files.appserver.example/" + picturesListBean.getPicture();

            // A new thread is started for each bind, so the network fetch stays off the main
            // thread. The size fields are written from that worker thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = Util.returnBitmap(uriString);
                    int height = bitmap.getHeight();
                    int width = bitmap.getWidth();
                    height0 = height;
                    width0 =width;
                }
            }).start();
            ((ViewHolder) holder).iv_head.setImageURI(uriString);

            // Same URI as the displayed image, so tapping shows that picture at full size.
            Util.showBigImage(context, ((ViewHolder) holder).iv_head, Uri.parse(uriString));
        }

    }

    @Override
    public int getItemCount() {
        // Both branches return list.size(), so the count is simply the list length.
        return list.size() == 0 ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final SimpleDraweeView iv_head;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_head = (SimpleDraweeView) itemView.findViewById(R.id.iv_head);
        }
    }
}
