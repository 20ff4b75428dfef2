/*
 * Stand-in for the GIF library's GifDrawable (the library is served only as native code built for
 * Android, which no JVM here loads): decodes the GIF with javax.imageio and animates it from the
 * moment it is made, moving to the next frame after each frame's delay.
 */
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageInputStream;

public class GifDrawable extends Drawable implements Animatable {
    private final Bitmap[] frames;
    private final int[] delays;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int current;
    private boolean running;
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            current = (current + 1) % frames.length;
            invalidateSelf();
            schedule();
        }
    };

    /**
     * Every frame is decoded here, through javax.imageio on the calling thread, into its own
     * bitmap before the constructor returns; the real GifDrawable decodes in native code into one
     * buffer, frame by frame as it plays.
     */
    public GifDrawable(String path) throws IOException {
        byte[] magic = new byte[4];
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            in.readFully(magic);
        }
        if (!new String(magic, "ISO-8859-1").equals("GIF8")) {
            throw new IOException("not a GIF: " + path);
        }
        Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("gif");
        ImageReader reader = readers.next();
        try (ImageInputStream stream = ImageIO.createImageInputStream(new File(path))) {
            reader.setInput(stream);
            int count = reader.getNumImages(true);
            if (count == 0) {
                throw new IOException("no frame in " + path);
            }
            Node screen = node(reader.getStreamMetadata().getAsTree("javax_imageio_gif_stream_1.0"), "LogicalScreenDescriptor");
            int width = screen == null ? reader.getWidth(0) : attr(screen, "logicalScreenWidth");
            int height = screen == null ? reader.getHeight(0) : attr(screen, "logicalScreenHeight");
            int[] canvas = new int[width * height];
            frames = new Bitmap[count];
            delays = new int[count];
            for (int i = 0; i < count; i++) {
                IIOMetadata metadata = reader.getImageMetadata(i);
                Node tree = metadata.getAsTree("javax_imageio_gif_image_1.0");
                Node descriptor = node(tree, "ImageDescriptor");
                Node control = node(tree, "GraphicControlExtension");
                // Each frame's opaque pixels are laid over the previous ones and the frame's
                // disposal method is never read, whereas the real library clears or restores areas
                // as that method asks.
                paint(canvas, width, height, reader.read(i), attr(descriptor, "imageLeftPosition"), attr(descriptor, "imageTopPosition"));
                int delay = control == null ? 0 : attr(control, "delayTime") * 10;
                delays[i] = delay > 0 ? delay : 100;
                frames[i] = Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888);
            }
        } finally {
            reader.dispose();
        }
        start();
    }

    /** Paints a frame's opaque pixels over the canvas at its offset. */
    private static void paint(int[] canvas, int width, int height, BufferedImage frame, int left, int top) {
        for (int y = 0; y < frame.getHeight() && top + y < height; y++) {
            for (int x = 0; x < frame.getWidth() && left + x < width; x++) {
                int argb = frame.getRGB(x, y);
                if ((argb >>> 24) != 0) {
                    canvas[(top + y) * width + left + x] = argb;
                }
            }
        }
    }

    private static Node node(Node tree, String name) {
        for (Node child = tree.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (name.equals(child.getNodeName())) {
                return child;
            }
        }
        return null;
    }

    private static int attr(Node node, String name) {
        NamedNodeMap attributes = node.getAttributes();
        return Integer.parseInt(attributes.getNamedItem(name).getNodeValue());
    }

    private void schedule() {
        handler.removeCallbacks(advance);
        if (running && frames.length > 1) {
            handler.postDelayed(advance, delays[current]);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return frames[0].getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frames[0].getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!frames[current].isRecycled()) {
            canvas.drawBitmap(frames[current], null, getBounds(), paint);
        }
    }

    @Override
    public void start() {
        running = true;
        schedule();
    }

    public void pause() {
        stop();
    }

    @Override
    public void stop() {
        running = false;
        handler.removeCallbacks(advance);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public void recycle() {
        stop();
        for (Bitmap frame : frames) {
            frame.recycle();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
