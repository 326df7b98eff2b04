package com.b.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.RequestHandler;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the obfuscated image loader the gallery uses ({@code f_2.a(context).a(path)
 * .a(placeholderRes).b(errorRes).a(imageView)}), handing on to Picasso 2.5.2. The path is a
 * file's path: a picture is decoded from the file, a video shows a frame of it (see
 * {@link VideoFrameHandler}), each cropped to the view's size; the placeholder shows while it
 * loads and the error drawable when it cannot be read.
 */
public final class f_2 {
    private static Picasso picasso;

    private final Picasso loader;

    private f_2(Picasso loader) {
        this.loader = loader;
    }

    /**
     * The loader for a context (the application's Picasso with the video-frame handler, made once).
     */
    public static synchronized f_2 a(Context context) {
        if (picasso == null) {
            picasso = new Picasso.Builder(context.getApplicationContext())
                    .addRequestHandler(new VideoFrameHandler())
                    .build();
        }
        return new f_2(picasso);
    }

    /**
     * The same as {@link #a(Context)}.
     */
    public static f_2 b(Context context) {
        return a(context);
    }

    /**
     * A request for the picture of the file at this path.
     */
    public Load a(String path) {
        return new Load(loader.load(path == null ? null : new File(path)).fit().centerCrop());
    }

    /**
     * One image request: placeholder and error drawables, then the view it goes into.
     */
    public static final class Load {
        private final RequestCreator request;

        Load(RequestCreator request) {
            this.request = request;
        }

        /**
         * The drawable shown while the image loads.
         */
        public Load a(int placeholderRes) {
            request.placeholder(placeholderRes);
            return this;
        }

        /**
         * The drawable shown when the file cannot be read.
         */
        public Load b(int errorRes) {
            request.error(errorRes);
            return this;
        }

        /**
         * Loads the image into the view.
         */
        public void a(ImageView view) {
            request.into(view);
        }
    }

    /**
     * Picasso handler for video files: the picture of a video is its frame at the start (from
     * MediaMetadataRetriever). A file counts as a video when its extension's MIME type is video/*,
     * or, with an unknown extension, when it does not decode as a picture.
     */
    static final class VideoFrameHandler extends RequestHandler {
        @Override
        public boolean canHandleRequest(Request data) {
            if (data.uri == null || !"file".equals(data.uri.getScheme()) || data.uri.getPath() == null) {
                return false;
            }
            String path = data.uri.getPath();
            String extension = MimeTypeMap.getFileExtensionFromUrl(path);
            String type = extension == null ? null
                    : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            if (type != null) {
                return type.startsWith("video/");
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            return bounds.outWidth <= 0;
        }

        @Override
        public Result load(Request data, int networkPolicy) throws IOException {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            Bitmap frame;
            try {
                retriever.setDataSource(data.uri.getPath());
                frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            } catch (RuntimeException e) {
                throw new IOException("no frame in " + data.uri, e);
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
            if (frame == null) {
                throw new IOException("no frame in " + data.uri);
            }
            return new Result(frame, Picasso.LoadedFrom.DISK);
        }
    }
}
