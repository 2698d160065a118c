/*
 * Supplies images for Html.fromHtml by handing back an empty placeholder drawable at once.
 * Universal Image Loader then fetches the source in the background. When the load finishes, the
 * bitmap, its size and the screen width are copied into the placeholder. The TextView's text is
 * then set again so it lays out around the real image size. URLDrawable draws the bitmap shifted
 * right so it sits near the horizontal centre.
 */
package com.landevel.youqu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.landevel.youqu.base.Constants;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class URLImageParser implements Html.ImageGetter {
    TextView mTextView;
    private Context context;

    /**
     * The TextView must be the one whose HTML is being parsed, because loaded images refresh that
     * view.
     */
    public URLImageParser(Context context,TextView t) {
        this.mTextView = t;
        this.context=context;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Returned before loading finishes; until onLoadingComplete runs, its bitmap is null and
        // draw paints nothing.
        final URLDrawable urlDrawable = new URLDrawable();

        // get the actual source
        ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener(){
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                urlDrawable.bitmap = loadedImage;
                int imageWidth = loadedImage.getWidth();
                int imageHeight = loadedImage.getHeight();
                // The width is read through Util.getInt under the Constants.SCREEN_WIDTH key and
                // is only used for the horizontal offset.
                int screen_width = Util.getInt(context, Constants.SCREEN_WIDTH);
                // 设置图片居中
                urlDrawable.setPosition(imageWidth, screen_width);
                // Bounds use the image's own pixel size with no scaling, so wide images are not
                // shrunk to fit the view.
                urlDrawable.setBounds(0, 0,imageWidth , imageHeight);
                URLImageParser.this.mTextView.invalidate();

                // re-set text to fix images overlapping text
                URLImageParser.this.mTextView.setText(URLImageParser.this.mTextView.getText());
            }
        });

        return urlDrawable;
    }

    public class URLDrawable extends BitmapDrawable {
        // the drawable that you need to set, you could set the initial drawing
        // with the loading image if you need to
        protected Bitmap bitmap;

        /**
         * Set by setPosition; both stay 0 until a load completes.
         */
        private int width,screen_width;
        @Override
        public void draw(Canvas canvas) {
            // override the draw to facilitate refresh function later
            if(bitmap != null) {
                try {
                    // For example, with screen_width 1080 and width 600 the left edge is
                    // (1080-600)/2-10 = 230. An image wider than the screen gets a negative offset
                    // and is cut off on the left.
                    canvas.drawBitmap(bitmap, (screen_width-width)/2-10, 0, getPaint());
                } catch (OutOfMemoryError e) {
                }
            }
        }
        /**
         * Only stores the two widths; draw uses them the next time it runs.
         */
        public void setPosition(int imageWidth, int screen_width2) {
            width = imageWidth;
            screen_width=screen_width2;
        }
    }
}
