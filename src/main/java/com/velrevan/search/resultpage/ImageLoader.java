/*
 * Loads remote images into ImageView widgets, mostly through Glide request builders, choosing a
 * cache strategy, placeholder and transformation for each call. Callers take the shared object
 * from getInstance and pick a look by passing one of the SCALE_* integers, which each load method
 * matches in an if/else chain; a value that no branch matches loads nothing. The instance methods
 * build requests from VectorApp.getInstance(), except loadBlurImage, which uses the caller's
 * application context. The static loadImage path uses a different builder and applies
 * RoundedCornersTransform. Every load method except loadImage catches its own exceptions.
 */
package com.velrevan.search.resultpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.android.speechutils.DebugLog;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.CircleTransformation;
import com.velrevan.search.jdmart.JdMartUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.util.PriorityQueue;

public class ImageLoader {
    /**
     * Scale modes compared with == against the scaleType argument, with values 0 to 4.
     * SCALE_ROUNDED_ALT is recognised only by loadImageWithDefaultListener. The fields are not
     * final, so reassigning one changes which branch every later call takes.
     */
    public static int SCALE_NONE = 0;
    public static int SCALE_CENTER_CROP = 1;
    public static int SCALE_ROUNDED = 2;
    public static int SCALE_BLUR = 3;
   public static int SCALE_ROUNDED_ALT = 4;
    // The names other screens pass as the scale type: the plain load, or a centre-cropped one for
    // catalogue media and thumbnails.
    public static int DEFAULT_MODE = SCALE_NONE;
    public static int DEFAULT_STRATEGY = SCALE_NONE;
    public static int DEFAULT_STYLE = SCALE_NONE;
    public static int DEFAULT_TAG = SCALE_NONE;
    public static int defaultTag = SCALE_NONE;
    public static int DEFAULT_OPTIONS = SCALE_NONE;
    public static int DEFAULT_OPTION = SCALE_NONE;
    public static int defaultSize = SCALE_NONE;
    public static int LOAD_TYPE_ICON = SCALE_NONE;
    public static int LOAD_TYPE_MEDIA = SCALE_CENTER_CROP;
    public static int LOAD_TYPE_THUMBNAIL = SCALE_CENTER_CROP;


    /**
     * Created on the first getInstance call and never reset by this class.
     */
    private static ImageLoader instance = null;

    private ImageLoader() {
        new PriorityQueue<>();
    }


    /**
     * The method is synchronized on ImageLoader.class, the same lock as the inner block, so only
     * one thread at a time reaches the null check. The first call creates the instance, and every
     * later call returns that same object.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    // Returns the text after the last dot, or null when the url has none.
    public static String getExtension(String url){
        // Traced: "img/banner.png" gives "png", and "a.b/c" gives "b/c" because only the last dot
        // counts. "photo." gives "". "photo" fails because lastIndexOf returns -1 and
        // substring(-1) throws, and a null url fails too; both end in the catch and return null.
        String ext = null;
        try {
            String s = url.substring(url.lastIndexOf("."));
            ext = url.substring(url.lastIndexOf(".") + 1);
        } catch (Exception e) {

        }
        return ext;
    }

    public static String getFileExtension(String url) {
        return getExtension(url);
    }

    /**
     * When margin equals SCALE_ROUNDED (2), the first branch runs and makes one extra call, centerCrop(),
     * before the placeholder is set; any other margin takes the second branch. Both branches pass
     * corner as the radius of RoundedCornersTransform and hand imageView to the builder last.
     * Neither branch has a try/catch, so exceptions reach the caller.
     */
    public static void loadImage(String imgUrl, final ImageView imageView,int corner,int margin,int placeHolder){
        if(margin == SCALE_ROUNDED) {
            RequestCreator creatorRounded = Picasso.with(VectorApp.getInstance()).load(imgUrl);

                creatorRounded.fit();
            creatorRounded.centerCrop();
            creatorRounded.placeholder(placeHolder);

                creatorRounded.transform(new RoundedCornersTransform(corner));
                creatorRounded.into(imageView);

        }
        else
        {

            RequestCreator creatorcc = Picasso.with(VectorApp.getInstance()).load(imgUrl);

            creatorcc.fit();

            creatorcc.placeholder(placeHolder);
            creatorcc.transform(new RoundedCornersTransform(corner));
            creatorcc.into(imageView);
        }

    }
    /**
     * Redraws a bitmap with rounded corners, using one radius in bitmap pixels for both the x and
     * the y axis.
     */
    public static class RoundedCornersTransform implements Transformation {
        float radius;
        RoundedCornersTransform(float radius) {
            this.radius = radius;
        }
        @Override public Bitmap transform(Bitmap source) {
            // The output has the source's width, height and config. A 200x100 source with radius
            // 16 becomes a 200x100 bitmap whose corners are 16-pixel arcs, with nothing drawn
            // outside them.
            Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The rectangle matches the source bounds exactly, so each drawn pixel takes its
            // colour from the same position in the source.
            paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
            // The source is recycled once it has been drawn, so the input bitmap must not be used
            // after transform returns; only the returned bitmap stays valid.
            source.recycle();
            return output;
        }
        /**
         * The key string includes the radius, so each radius gets its own key.
         */
        @Override public String key() { return "round_corners" + radius; }
    }

    /**
     * Loads imgUrl with the given priority, placeholder and error drawable, applying
     * GlideRoundedCornersTransform built with 25, 0 and imageScale. Requests are built from the
     * application context rather than from the context passed in. useResultCache chooses
     * DiskCacheStrategy.RESULT over DiskCacheStrategy.SOURCE, and apart from that the two branches
     * are identical. Any exception is printed and not rethrown.
     */
    public void loadBlurImage(Context context, ImageView imageView, String imgUrl, int placeHolder,int error,Priority priority,boolean useResultCache, GlideRoundedCornersTransform.ImageScale imageScale) {

        try {
            // Case choice: a non-null context and view with a url that is not blank loads the url.
            // A null url with placeholder > 0 takes the else branch instead. A blank url such as "
            // ", a null view, or a null url with placeholder 0 matches neither branch and leaves
            // the view untouched.
            if (context != null && imageView != null && imgUrl != null && !imgUrl.trim().isEmpty()) {
                String message="Url ="+imgUrl;

                if (useResultCache) {
                    DrawableRequestBuilder<String> requestBuilder=  Glide.with(context.getApplicationContext()).load(imgUrl);
                    requestBuilder.priority(priority);
                    requestBuilder.diskCacheStrategy(DiskCacheStrategy.RESULT);
                    requestBuilder.centerCrop();
                    requestBuilder.transform(new GlideRoundedCornersTransform(context,25,0,imageScale));
                    requestBuilder.placeholder(placeHolder);
                    requestBuilder.error(error);
                    requestBuilder.into(imageView);


                } else {
                    DrawableRequestBuilder<String> requestBuilder=  Glide.with(context.getApplicationContext()).load(imgUrl);
                    requestBuilder.priority(priority);
                    requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                    requestBuilder.centerCrop();
                    requestBuilder.transform(new GlideRoundedCornersTransform(context,25,0,imageScale));
                    requestBuilder.placeholder(placeHolder);
                    requestBuilder.error(error);
                    requestBuilder.into(imageView);

                }
            }
            else if(context!=null && imgUrl==null && imageView!=null && placeHolder>0){
                // The request model here is the placeholder resource id itself (the builder is
                // typed Integer), so no url is involved and the same rounded-corner transform is
                // applied to that resource.
                DrawableRequestBuilder<Integer> requestBuilder=  Glide.with(context.getApplicationContext()).load(placeHolder);
                requestBuilder.transform(new GlideRoundedCornersTransform(context,25,0,imageScale));
                requestBuilder.centerCrop();
                requestBuilder.error(error);
                requestBuilder.into(imageView);
            }
        }catch (Exception e){

            e.printStackTrace();
        }
    }

    /**
     * Branch order decides the result. SCALE_ROUNDED with corner > 0 is tested first and is the
     * only case that adds GlideRoundedCornersTransform(corner, margin). SCALE_ROUNDED with corner
     * 0 or less falls through to the later SCALE_ROUNDED branch, which has no transform; for
     * example, scaleType 2 with corner 0 lands there. Every branch passes DiskCacheStrategy.ALL
     * and the placeholder, and every branch except SCALE_NONE also passes width and height.
     * SCALE_ROUNDED_ALT, or any other value, loads nothing. Exceptions are caught and not
     * rethrown.
     */
    public void loadImageWithScale(ImageView imageView, String imageUrl, int margin, int corner, int scaleType, int placeholder,int height,int width,Priority priority) {
        try {

            if(scaleType==SCALE_ROUNDED && corner>0){

                DrawableRequestBuilder<String> requestBuilder=  Glide.with(VectorApp.getInstance()).load(imageUrl);
                requestBuilder.dontAnimate();
                requestBuilder.crossFade();
                requestBuilder.fitCenter();
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestBuilder.transform(new GlideRoundedCornersTransform(VectorApp.getInstance(),corner,margin));
                requestBuilder.placeholder(placeholder);
                // override receives width before height, the reverse of this method's parameter
                // order; the same holds in the other sized branches.
                requestBuilder.override(width,height);
                requestBuilder.into(imageView);

            }else if(scaleType==SCALE_NONE){
                JdMartUtils.log("scale none called");
                DrawableRequestBuilder<String> requestBuilder=  Glide.with(VectorApp.getInstance()).load(imageUrl);
                requestBuilder.dontAnimate();
                requestBuilder.crossFade();
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestBuilder.placeholder(placeholder);
                requestBuilder.into(imageView);
            }else if(scaleType==SCALE_CENTER_CROP){
                DrawableRequestBuilder<String> requestBuilder=  Glide.with(VectorApp.getInstance()).load(imageUrl);
                requestBuilder.dontAnimate();
                requestBuilder.crossFade();

                requestBuilder.centerCrop();
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestBuilder.placeholder(placeholder);
                requestBuilder.override(width,height);
                requestBuilder.into(imageView);
            }else if(scaleType==SCALE_ROUNDED){

                DrawableRequestBuilder<String> requestBuilder=  Glide.with(VectorApp.getInstance()).load(imageUrl);
                requestBuilder.dontAnimate();
                requestBuilder.crossFade();
                requestBuilder.fitCenter();
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestBuilder.placeholder(placeholder);
                requestBuilder.override(width,height);
                requestBuilder.into(imageView);

            }else if(scaleType==SCALE_BLUR){
                DrawableRequestBuilder<String> requestBuilder=  Glide.with(VectorApp.getInstance()).load(imageUrl);
                requestBuilder.dontAnimate();
                requestBuilder.crossFade();

                // SCALE_BLUR applies a CircleTransformation; nothing in this method blurs the
                // image.
                requestBuilder.bitmapTransform(new CircleTransformation(VectorApp.getInstance()));
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestBuilder.placeholder(placeholder);
                requestBuilder.override(width,height);
                requestBuilder.into(imageView);

            }


        }catch (Exception e){
            String s="image load exception =="+e.getMessage();
        }
    }

    /**
     * Uses the same branch scheme as loadImageWithScale but passes no width or height.
     * SCALE_ROUNDED_ALT with corner > 0 is accepted and built exactly like SCALE_ROUNDED with
     * corner > 0. Only these two rounded branches attach a listener. SCALE_ROUNDED_ALT with corner
     * 0 matches no branch and loads nothing.
     */
    public void loadImageWithDefaultListener(final ImageView imageView, String imageUrl, int margin, int corner, final int scaleType, int placeholder, Priority priority) {
        try {

            String s="imageView====="+imageView+" imageUrl=="+imageUrl+"  margin=="+margin+" corner=="+corner+" scaletype=="+scaleType+" placeholder"+placeholder;
            if(scaleType==SCALE_ROUNDED && corner>0){

                DrawableRequestBuilder<String> requestBuilder=  Glide.with(VectorApp.getInstance()).load(imageUrl);
                requestBuilder.dontAnimate();
                requestBuilder.crossFade();
                requestBuilder.fitCenter();
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestBuilder.transform(new GlideRoundedCornersTransform(VectorApp.getInstance(),corner,margin));
                requestBuilder.placeholder(placeholder);
                // Both callbacks return false and do nothing else, so this listener adds no
                // success or failure handling of its own.
                requestBuilder.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });
                requestBuilder.into(imageView);



            }else if(scaleType==ImageLoader.SCALE_ROUNDED_ALT && corner>0){

                DrawableRequestBuilder<String> requestBuilder=  Glide.with(VectorApp.getInstance()).load(imageUrl);
                requestBuilder.dontAnimate();
                requestBuilder.crossFade();
                requestBuilder.fitCenter();
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestBuilder.transform(new GlideRoundedCornersTransform(VectorApp.getInstance(),corner,margin));
                requestBuilder.placeholder(placeholder);
                requestBuilder.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;

                    }
                });
                requestBuilder.into(imageView);



            }else if(scaleType==SCALE_NONE){

                DrawableRequestBuilder<String> requestBuilder=  Glide.with(VectorApp.getInstance()).load(imageUrl);
                requestBuilder.dontAnimate();
                requestBuilder.crossFade();


                requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestBuilder.placeholder(placeholder);
                requestBuilder.into(imageView);
            }else if(scaleType==SCALE_CENTER_CROP){

                DrawableRequestBuilder<String> requestBuilder=  Glide.with(VectorApp.getInstance()).load(imageUrl);
                requestBuilder.dontAnimate();
                requestBuilder.crossFade();
                requestBuilder.centerCrop();
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestBuilder.placeholder(placeholder);
                requestBuilder.into(imageView);
            }else if(scaleType==SCALE_ROUNDED){

                DrawableRequestBuilder<String> requestBuilder=  Glide.with(VectorApp.getInstance()).load(imageUrl);
                requestBuilder.dontAnimate();
                requestBuilder.crossFade();
                requestBuilder.fitCenter();
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestBuilder.placeholder(placeholder);
                requestBuilder.into(imageView);

            }else if(scaleType==SCALE_BLUR){
                DrawableRequestBuilder<String> requestBuilder=  Glide.with(VectorApp.getInstance()).load(imageUrl);
                requestBuilder.dontAnimate();
                requestBuilder.crossFade();
                requestBuilder.bitmapTransform(new CircleTransformation(VectorApp.getInstance()));
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestBuilder.placeholder(placeholder);
                requestBuilder.into(imageView);
            }


        }catch (Exception e){
            String s="image load exception =="+e.getMessage();
        }
    }

    /**
     * Like loadImageWithDefaultListener, except that every branch attaches the caller's listener
     * and SCALE_ROUNDED_ALT is not recognised. SCALE_CENTER_CROP with corner > 0 gets the same
     * centerCrop() call as the plain center-crop branch plus
     * GlideRoundedCornersTransform(corner, margin). For example, scaleType 1 with corner 8 takes the
     * second branch with rounding, and scaleType 1 with corner 0 takes the fourth branch without it.
     * The listener is a raw RequestListener, so its generic types are not checked.
     */
    public void loadImageWithRequestListener(final ImageView imageView, String imageUrl, int margin, int corner, final int scaleType, int placeholder, Priority priority, RequestListener listener) {
        try {

             if(scaleType==SCALE_ROUNDED && corner>0){

                DrawableRequestBuilder<String> requestBuilder=  Glide.with(VectorApp.getInstance()).load(imageUrl);
                requestBuilder.dontAnimate();
                requestBuilder.crossFade();
                requestBuilder.fitCenter();
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestBuilder.transform(new GlideRoundedCornersTransform(VectorApp.getInstance(),corner,margin));
                requestBuilder.placeholder(placeholder);
                requestBuilder.listener(listener);
                requestBuilder.into(imageView);
            }
            else if(scaleType==SCALE_CENTER_CROP && corner>0){

                 DrawableRequestBuilder<String> requestBuilder=  Glide.with(VectorApp.getInstance()).load(imageUrl);
                 requestBuilder.dontAnimate();
                 requestBuilder.crossFade();
                 requestBuilder.centerCrop();
                 requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                 requestBuilder.transform(new GlideRoundedCornersTransform(VectorApp.getInstance(),corner,margin));
                 requestBuilder.placeholder(placeholder);
                 requestBuilder.listener(listener);
                 requestBuilder.into(imageView);
             }else if(scaleType==SCALE_NONE){

                 DrawableRequestBuilder<String> requestBuilder=  Glide.with(VectorApp.getInstance()).load(imageUrl);
                 requestBuilder.dontAnimate();
                 requestBuilder.crossFade();


                 requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                 requestBuilder.placeholder(placeholder);
                 requestBuilder.listener(listener);
                 requestBuilder.into(imageView);
             }else if(scaleType==SCALE_CENTER_CROP){

                 DrawableRequestBuilder<String> requestBuilder=  Glide.with(VectorApp.getInstance()).load(imageUrl);
                 requestBuilder.dontAnimate();
                 requestBuilder.crossFade();
                 requestBuilder.centerCrop();
                 requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                 requestBuilder.placeholder(placeholder);
                 requestBuilder.listener(listener);
                 requestBuilder.into(imageView);
             }else if(scaleType==SCALE_ROUNDED){

                 DrawableRequestBuilder<String> requestBuilder=  Glide.with(VectorApp.getInstance()).load(imageUrl);
                 requestBuilder.dontAnimate();
                 requestBuilder.crossFade();
                 requestBuilder.fitCenter();
                 requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                 requestBuilder.placeholder(placeholder);
                 requestBuilder.listener(listener);
                 requestBuilder.into(imageView);

             }else if(scaleType==SCALE_BLUR){
                 DrawableRequestBuilder<String> requestBuilder=  Glide.with(VectorApp.getInstance()).load(imageUrl);
                 requestBuilder.dontAnimate();
                 requestBuilder.crossFade();
                 requestBuilder.bitmapTransform(new CircleTransformation(VectorApp.getInstance()));
                 requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                 requestBuilder.placeholder(placeholder);
                 requestBuilder.listener(listener);
                 requestBuilder.into(imageView);
             }


        }catch (Exception e){
            String s="image load exception =="+e.getMessage();
        }
    }

    /**
     * A url whose extension is "gif", in any letter case, goes through a GIF-typed request with a
     * one-off listener; that path ignores margin, corner, scaleType and placeholder. Any other
     * url, including null or one with no dot, goes through the scale branches of
     * loadImageWithDefaultListener without SCALE_ROUNDED_ALT and without listeners.
     */
    public void loadImageOrGif(ImageView imageView, String imageUrl, int margin, int corner, int scaleType, int placeholder, Priority priority) {
        try {

            String s = "here tag pp " + imageView;

            // getExtension runs twice on the same url. "anim.GIF" matches because the comparison
            // ignores case, while "anim.gif?x=1" yields "gif?x=1" and takes the non-GIF route.
            if(imageUrl!=null && getExtension(imageUrl)!=null && getExtension(imageUrl).equalsIgnoreCase("gif")){

              GifTypeRequest<String> requestBuilder=  Glide.with(VectorApp.getInstance()).load(imageUrl).asGif();
                requestBuilder.listener(new RequestListener<String, GifDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Play the gif once, walk through its frames and stop it
                        try {
                            // The parameter is already typed GifDrawable, so this test fails only
                            // for a null resource.
                            if (resource instanceof GifDrawable) {
                                resource.setLoopCount(1);
                                GifDecoder decoderr = resource.getDecoder();
                                for (int j = 0; j < resource.getFrameCount(); j++) {
                                    decoderr.getDelay(j);
                                }
                                resource.stop();

                            }

                        }catch (Exception e){

                        }
                        // Any exception from the frame handling is ignored, and false is returned
                        // whether or not the block ran.
                        return false;
                    }
                });

                requestBuilder.into(imageView);

            }
            else {
                // Same branch order as the other methods: a rounded request with a positive corner
                // is tested before the plain SCALE_ROUNDED branch.
                if (scaleType == SCALE_ROUNDED && corner > 0) {

                    String s11 = "here tag pp3 " + imageView;
                    DrawableRequestBuilder<String> requestBuilder = Glide.with(VectorApp.getInstance()).load(imageUrl);
                    requestBuilder.dontAnimate();
                    requestBuilder.crossFade();
                    requestBuilder.fitCenter();
                    requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    requestBuilder.transform(new GlideRoundedCornersTransform(VectorApp.getInstance(), corner, margin));
                    requestBuilder.placeholder(placeholder);
                    requestBuilder.into(imageView);

                } else if (scaleType == SCALE_NONE) {
                    DrawableRequestBuilder<String> requestBuilder = Glide.with(VectorApp.getInstance()).load(imageUrl);
                    requestBuilder.dontAnimate();
                    requestBuilder.crossFade();


                    requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    requestBuilder.placeholder(placeholder);
                    requestBuilder.into(imageView);
                } else if (scaleType == SCALE_CENTER_CROP) {
                    DrawableRequestBuilder<String> requestBuilder = Glide.with(VectorApp.getInstance()).load(imageUrl);
                    requestBuilder.dontAnimate();
                    requestBuilder.crossFade();
                    requestBuilder.centerCrop();
                    requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    requestBuilder.placeholder(placeholder);
                    requestBuilder.into(imageView);
                } else if (scaleType == SCALE_ROUNDED) {
                    DrawableRequestBuilder<String> requestBuilder = Glide.with(VectorApp.getInstance()).load(imageUrl);
                    requestBuilder.dontAnimate();
                    requestBuilder.crossFade();
                    requestBuilder.fitCenter();
                    requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    requestBuilder.placeholder(placeholder);
                    requestBuilder.into(imageView);

                } else if (scaleType == SCALE_BLUR) {
                    DrawableRequestBuilder<String> requestBuilder = Glide.with(VectorApp.getInstance()).load(imageUrl);
                    requestBuilder.dontAnimate();
                    requestBuilder.crossFade();
                    requestBuilder.bitmapTransform(new CircleTransformation(VectorApp.getInstance()));
                    requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    requestBuilder.placeholder(placeholder);
                    requestBuilder.into(imageView);
                }

            }
        }catch (Exception e){
            String s="image load exception =="+e.getMessage();
        }
    }

    /**
     * Loads imageUrl with GlideRoundedCornersTransform built with 20 and 0, without any scale-mode
     * choice or disk cache strategy argument. The same drawable is used as both placeholder and
     * error image.
     */
    public void loadSimpleImage(ImageView imageView,String imageUrl,int placeholder){
        try {
            DrawableRequestBuilder<String> requestBuilder = Glide.with(VectorApp.getInstance()).load(imageUrl);
            requestBuilder.transform(new GlideRoundedCornersTransform(VectorApp.getInstance(),20,0));
            requestBuilder.placeholder(placeholder);
            requestBuilder.error(placeholder);
            requestBuilder.into(imageView);


        } catch (Exception e)
        {

            // Unlike the other instance methods, the failure message is logged under the "devtag"
            // tag.
            DebugLog.log("devtag","image load exception =="+e.getMessage());

        }
    }

    public void loadImage(ImageView imageView, String imageUrl, int margin, int corner, int scaleType, int placeholder, Priority priority) {
        loadImageWithDefaultListener(imageView, imageUrl, margin, corner, scaleType, placeholder, priority);
    }

    public void load(ImageView imageView, String imageUrl, int margin, int corner, int scaleType, int placeholder, Priority priority) {
        loadImageWithDefaultListener(imageView, imageUrl, margin, corner, scaleType, placeholder, priority);
    }

    /**
     * Loads imgUrl cut to a circle (CornerMode.ALL, the only mode), with the given priority,
     * placeholder and error drawable; useResultCache chooses DiskCacheStrategy.RESULT over SOURCE.
     * A null url with a placeholder loads the placeholder resource as a circle. Like loadBlurImage,
     * requests use the application context and exceptions are printed.
     */
    public void loadImage(Context context, ImageView imageView, String imgUrl, int placeholder, int error, Priority priority, boolean useResultCache, CircleTransform.CornerMode cornerMode) {
        try {
            if (context != null && imageView != null && imgUrl != null && !imgUrl.trim().isEmpty()) {
                DrawableRequestBuilder<String> requestBuilder = Glide.with(context.getApplicationContext()).load(imgUrl);
                requestBuilder.priority(priority);
                requestBuilder.diskCacheStrategy(useResultCache ? DiskCacheStrategy.RESULT : DiskCacheStrategy.SOURCE);
                requestBuilder.bitmapTransform(new CircleTransformation(context.getApplicationContext()));
                requestBuilder.placeholder(placeholder);
                requestBuilder.error(error);
                requestBuilder.into(imageView);
            } else if (context != null && imgUrl == null && imageView != null && placeholder > 0) {
                DrawableRequestBuilder<Integer> requestBuilder = Glide.with(context.getApplicationContext()).load(placeholder);
                requestBuilder.bitmapTransform(new CircleTransformation(context.getApplicationContext()));
                requestBuilder.error(error);
                requestBuilder.into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void load(Context context, ImageView imageView, String imgUrl, int placeholder, int error, Priority priority, boolean useResultCache, CircleTransform.CornerMode cornerMode) {
        loadImage(context, imageView, imgUrl, placeholder, error, priority, useResultCache, cornerMode);
    }
}
