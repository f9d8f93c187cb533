/*
 * Boots the app under Robolectric: registers an MP3 decoder, binds the player service, launches
 * the activity and runs the looper, then dumps the visible views and writes a PNG of the window.
 * Other tests reuse the helpers. registerMp3Decoder must run before playback needs a codec, and
 * startPlayerService before the activity binds. run advances app time while giving background
 * threads real time to work.
 */
package brivorio.miradio;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import brivorio.miradio.activities.ActivityPrincipal;
import brivorio.miradio.servicio.Reproductor;
import config.AppConfig;
import standin.StandInServer;

/**
 * Starts the app as Android would, with Robolectric as the host: the stand-in list and stream server up, the
 * launcher activity created, the main looper run for a while; then prints what the screen shows and saves a
 * screenshot to target/screenshots/principal.png. Run it with the README's start command; it is not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    /** The host's MP3 decoder: Robolectric has none, so a pass-through one is registered. */
    public static void registerMp3Decoder() {
        // Decoder lookups are cached, so the cache is cleared before adding one; otherwise an
        // earlier answer without it would stay.
        MediaCodecUtil.clearDecoderInfoCache();
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, "audio/mpeg");
        // Declares a non-encoder codec for audio/mpeg so the codec list offers it.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("host.mp3.decoder").setIsEncoder(false)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format).setIsEncoder(false).build()).build());
        // Input and output buffers of 64 * 1024 = 65536 bytes; the codec copies each input buffer
        // to the output unchanged.
        ShadowMediaCodec.addDecoder("host.mp3.decoder",
                new ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024, (in, out) -> out.put(in)));
    }

    /** Runs the main looper for the given time of the app's clock, in small steps, as a device would. */
    public static void run(long millis) throws InterruptedException {
        // Each step runs 10 ms of looper time, so 8000 ms takes 800 steps. A length not divisible
        // by 10 rounds up: 15 runs 20 ms.
        for (long t = 0; t < millis; t += 10) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            // The 1 ms real sleep lets other threads progress between steps, which looper time
            // alone does not.
            Thread.sleep(1);
        }
    }

    /** Creates the player service and hands its binder to whoever binds it, as Android does on bindService. */
    public static Reproductor startPlayerService() {
        // The service is created without being bound. The binder from its onBind is then returned
        // for every bindService to the component AppConfig.getServiceClass names.
        final Reproductor player = Robolectric.buildService(Reproductor.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AppConfig.getServiceClass()), player.onBind(new Intent()));
        return player;
    }

    @Test
    public void start() throws Exception {
        // Sends Android log output to stdout.
        ShadowLog.stream = System.out;
        StandInServer.start();
        registerMp3Decoder();
        startPlayerService();
        // Seconds of app time to run, taken from the run.seconds system property, 8 by default.
        long seconds = Long.getLong("run.seconds", 8);
        // Closing the controller at the end of the block tears the activity down.
        try (ActivityController<ActivityPrincipal> controller = Robolectric.buildActivity(ActivityPrincipal.class).setup()) {
            run(seconds * 1000);
            View root = controller.get().getWindow().getDecorView();
            System.out.println("=== What the screen shows ===");
            print(root, 0);
            // Draws the decor view at its laid-out size; real pixels rely on the NATIVE graphics
            // mode set on the class.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The screenshot system property overrides the output path, and its parent folders are
            // created first.
            File file = new File(System.getProperty("screenshot", "target/screenshots/principal.png"));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("=== Screenshot: " + file.getAbsolutePath() + " ===");
        }
    }

    private static void print(View view, int depth) {
        // A view that is not VISIBLE hides its whole subtree from the dump.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with text prints that text; any other view prints its content description if
        // it has one. Output is indented two spaces per level.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  ".repeat(depth) + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println("  ".repeat(depth) + view.getClass().getSimpleName() + " [" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), depth + 1);
            }
        }
    }
}
