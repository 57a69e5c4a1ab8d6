package com.telvezo.administrativeservicecenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.telvezo.administrativeservicecenter.utils.Bimp;
import com.telvezo.administrativeservicecenter.utils.FlagHolder;
import com.telvezo.administrativeservicecenter.utils.HttpRequest;
import com.telvezo.administrativeservicecenter.utils.MyCallBack;
import com.telvezo.administrativeservicecenter.utils.TokenHolder;
import com.telvezo.administrativeservicecenter.vo.StatusInfo;
import com.telvezo.administrativeservicecenter.widget.HomeFragmentActivity;
import com.telvezo.administrativeservicecenter.widget.dai_ban.SHQKActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import stub.server.ServiceHubStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the server's stand-in on a free loopback port, with the JVM's HTTP and
 * HTTPS proxies pointed at it (and its TLS key trusted) so the app's own addresses reach it, and a bounded wait on the main looper for the
 * app's callbacks.
 */
public abstract class Host {

    protected static ServiceHubStub stub;

    @BeforeClass
    public static void startStub() throws Exception {
        stub = ServiceHubStub.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(stub.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(stub.tlsPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(stub.clientTls().getSocketFactory());
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
    }

    /** Each test starts as a fresh process on a device with a card mounted. */
    @Before
    public void freshProcess() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Bimp.tempSelectBitmap.clear();
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        ContentProvider provider = new DeviceMedia();
        provider.attachInfo(context(), media);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, provider);
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A mobile number no other test has used. */
    public static String newPhone() {
        return "139" + (10000000 + new Random().nextInt(89999999));
    }

    /** The code the stub "sent by SMS" to this phone last, read from its log. */
    public static String codeSentTo(String phone) {
        String code = null;
        Pattern sms = Pattern.compile("SMS to " + phone + ": code (\\d+)");
        for (String line : stub.log()) {
            Matcher m = sms.matcher(line);
            if (m.find()) {
                code = m.group(1);
            }
        }
        return code;
    }

    /**
     * Signs a new person up and in through the app's own requests and keeps the session as
     * LoginActivity does; returns the phone.
     */
    public static String loginNewPerson() {
        final String phone = newPhone();
        final String[] token = new String[1];
        HttpRequest.getPersonalCode(phone, new MyCallBack<StatusInfo>() { });
        waitFor("the code", () -> codeSentTo(phone) != null);
        HttpRequest.submitPersonalRegInfo(phone, codeSentTo(phone), "secret1", new MyCallBack<StatusInfo>() {
            @Override
            public void onSuccess(StatusInfo result) {
                HttpRequest.submitLoginInfo(phone, "secret1", new MyCallBack<StatusInfo>() {
                    @Override
                    public void onSuccess(StatusInfo result) {
                        token[0] = result.getData();
                    }
                });
            }
        });
        waitFor("the login", () -> token[0] != null);
        TokenHolder.saveToken(context(), token[0]);
        FlagHolder.setFlag(context(), "user_type", 1);
        return phone;
    }

    /**
     * Plays the device's camera: writes a picture where EXTRA_OUTPUT points and answers RESULT_OK
     * with a result Intent, as many camera apps do.
     */
    public static void answerCamera(Activity activity) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePicture(new File(output.getPath()));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays the gallery: answers with a content address whose _data column names a picture file. */
    public static void answerGallery(Activity activity) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        galleryPicture = new File(context().getCacheDir(), "picked" + System.nanoTime() + ".png");
        writePicture(galleryPicture);
        Intent picked = new Intent().setData(Uri.parse("content://media/external/images/media/1"));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File galleryPicture;

    /**
     * The device's media provider, as far as the app reaches it: the scan the platform runs on a
     * camera's file:// output (answered with that same file, where the camera then writes), and
     * the gallery's row for a picked picture.
     */
    private static class DeviceMedia extends ContentProvider {

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{galleryPicture.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void writePicture(File file) throws Exception {
        file.getParentFile().mkdirs();
        Files.copy(new File("stubs/server/files/article1.png").toPath(), file.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the step with the network down (the proxy on a closed port) until its request has failed. */
    public static void offline(Callable<?> step) throws Exception {
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        long failures = failures();
        System.setProperty("https.proxyPort", String.valueOf(closed));
        try {
            step.call();
            waitFor("the failure", () -> failures() > failures);
        } finally {
            System.setProperty("https.proxyPort", String.valueOf(stub.tlsPort()));
        }
    }

    /**
     * Picks a gallery picture with the network down: the upload fails, its progress closes and
     * 上传失败 shows; gives the pictures left in the grid.
     */
    public static int failedPhoto(Activity form) throws Exception {
        int size = Bimp.tempSelectBitmap.size();
        offline(() -> {
            pause();
            ((AdapterView<?>) form.findViewById(R.id.noScrollgridview)).performItemClick(null, size + 1, 0);
            answerGallery(form);
            return null;
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        return Bimp.tempSelectBitmap.size();
    }

    private static long failures() {
        return ShadowLog.getLogsForTag("MyCallBack").stream().filter(l -> l.msg.startsWith("onError: 网络")).count();
    }

    /** Starts the manifest's launcher activity and follows the splash to the home screen. */
    public static HomeFragmentActivity launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(HomeFragmentActivity.class, next).setup().get();
    }

    /**
     * A user's pause before a tap: xUtils drops an @Event click or item click that comes within
     * 300 ms of the one before as a double tap, so its clock of the last click is set back.
     */
    public static void pause() {
        try {
            Field last = Class.forName("org.xutils.view.EventListenerManager$DynamicHandler")
                    .getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a view as a user does, after a pause. */
    public static void tap(View view) {
        pause();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the screen the activity started last, checking it is the one expected. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Types the texts into the fields name, name1, name2 ... in that order. */
    public static void fill(Activity form, String... texts) {
        for (int i = 0; i < texts.length; i++) {
            type(form, form.getResources().getIdentifier(i == 0 ? "name" : "name" + i, "id", form.getPackageName()),
                    texts[i]);
        }
    }

    /** Opens a picker row and chooses the item at the position. */
    public static void pickInDialog(Activity form, int row, int item) {
        tap(form.findViewById(row));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(item);
        waitFor("dialog closed", () -> !dialog.isShowing());
    }

    /**
     * Taps the grid's camera or gallery cell, plays that device, and waits for the upload's answer;
     * the grid shows the new picture.
     */
    public static void photo(Activity form, boolean camera) throws Exception {
        int size = Bimp.tempSelectBitmap.size();
        int toasts = ShadowToast.shownToastCount();
        AdapterView<?> grid = form.findViewById(R.id.noScrollgridview);
        grid.performItemClick(null, camera ? size : size + 1, 0);
        if (camera) {
            answerCamera(form);
        } else {
            answerGallery(form);
        }
        waitFor("the upload", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(size + 1, Bimp.tempSelectBitmap.size());
        assertEquals(size + 3, grid.getCount());
    }

    /** Taps the picture at the position in the form's grid, which removes it. */
    public static void removePhoto(Activity form, int position) {
        int size = Bimp.tempSelectBitmap.size();
        pause();
        ((AdapterView<?>) form.findViewById(R.id.noScrollgridview)).performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(size - 1, Bimp.tempSelectBitmap.size());
    }

    /** Submits and follows the form to the review page. */
    public static void submit(Activity form) {
        tap(form.findViewById(R.id.Submit));
        endsOnReview(form);
    }

    /** The form closes itself and opens the review page. */
    public static void endsOnReview(Activity form) {
        waitFor("the review page", form::isFinishing);
        assertEquals(SHQKActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    /** Each form, sent with a field left empty, says 资料不能为空, and the server stores nothing. */
    public static void refusesEmptyField(Activity... forms) {
        int stored = stub.submissions().size();
        for (Activity form : forms) {
            ShadowToast.reset();
            tap(form.findViewById(R.id.Submit));
            assertEquals("资料不能为空", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(stored, stub.submissions().size());
    }

    /** The last stored submission, checked to be of this kind and this user. */
    public static Map<String, String> last(String path, String user) {
        List<Map<String, String>> all = stub.submissions();
        Map<String, String> last = all.get(all.size() - 1);
        assertEquals(path, last.get("path"));
        assertEquals(user, last.get("user"));
        return last;
    }
}
