package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.request.RequestOptions;
import com.huawei.flexiblelayout.services.imageloader.Length;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideRequestOptionsHelperTest {
    private static final int SIZE = 40;

    private HttpServer server;

    private String url;

    @Before
    public void startServer() throws Exception {
        BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) {
                image.setRGB(x, y, 0xFFFF0000);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        final byte[] body = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/pic.png", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort()
            + "/pic.png";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void loadsPictureFromUrlWithRoundedCorners() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        ImageView imageView = new ImageView(context);
        parent.addView(imageView);
        ImageRequestOptions options = new ImageRequestOptions();
        Length radius = new Length(10, Length.Unit.PX);
        options.setCornerRadii(radius, radius, radius, radius);

        RequestOptions requestOptions = GlideRequestOptionsHelper.buildOptions(context, options);
        GlideRequestOptionsHelper.loadImage(context, requestOptions, url, imageView);

        Bitmap bitmap = awaitBitmap(imageView);
        assertEquals(SIZE, bitmap.getWidth());
        assertEquals(SIZE, bitmap.getHeight());
        assertEquals(Color.RED, bitmap.getPixel(SIZE / 2, SIZE / 2));
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)));
        assertEquals(0, Color.alpha(bitmap.getPixel(SIZE - 1, SIZE - 1)));
    }

    @Test
    public void skippedCacheTurnsOffMemoryCache() {
        ImageRequestOptions options = new ImageRequestOptions();
        options.setSkipCache(true);

        RequestOptions requestOptions = GlideRequestOptionsHelper.buildOptions(null, options);

        assertTrue(requestOptions.isSkipMemoryCache());
        assertEquals(CachePolicies.NO_CACHE, requestOptions.getDiskCacheStrategy());
    }

    private static Bitmap awaitBitmap(ImageView imageView) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            Thread.sleep(20);
        }
        assertNotNull("no picture arrived", imageView.getDrawable());
        return null;
    }
}
