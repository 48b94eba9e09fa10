package com.daldavia.signaturemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daldavia.signaturemaker.activities.HomeActivity;
import com.daldavia.signaturemaker.application.SignatureMakerApplication;
import com.daldavia.signaturemaker.utils.AppConstance;
import com.daldavia.signaturemaker.utils.Utils;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class HomeActivityTest extends AppTestBase {

    private static void type(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.editTextSignature)).setText(text);
        idle();
    }

    private static TextView signature(Activity activity) {
        return activity.findViewById(R.id.textViewSignature);
    }

    private static void openPanel(Activity activity, int menuItem) {
        shadowOf(activity).clickMenuItem(menuItem);
        idle();
    }

    @Test
    public void launcherStartsHomeUnderTheAppClassWithPicasso() throws Exception {
        assertEquals(HomeActivity.class.getName(), launcherIntent().getComponent().getClassName());
        assertTrue(RuntimeEnvironment.getApplication() instanceof SignatureMakerApplication);
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        assertNotNull(singleton.get(null));
        assertNotNull(startHome().get().findViewById(R.id.textViewSignature));
    }

    @Test
    public void typedNameShowsAsSignatureOverCheckerboard() throws Exception {
        final HomeActivity home = startHome().get();
        type(home, "Jane Doe");
        assertEquals("Jane Doe", signature(home).getText().toString());
        assertTrue(home.findViewById(R.id.signatureArea).getBackground() instanceof BitmapDrawable);
        waitUntil(() -> signature(home).getBackground() != null);
        assertEquals(Color.WHITE, ((ColorDrawable) signature(home).getBackground()).getColor());
    }

    @Test
    public void fontPanelListsEveryFontAndTheChosenOneIsKept() throws Exception {
        HomeActivity home = startHome().get();
        type(home, "Jane");
        openPanel(home, R.id.menuFont);
        type(home, "Jane Doe");
        RecyclerView fonts = home.findViewById(R.id.recyclerView);
        assertEquals(2, fonts.getChildCount());
        TextView second = (TextView) fonts.getChildAt(1);
        assertEquals("Jane Doe", second.getText().toString());
        assertEquals("Jane Doe", ((TextView) fonts.getChildAt(0)).getText().toString());

        second.performClick();
        assertSame(second.getTypeface(), signature(home).getTypeface());
        // a tap after the text changed and before the list is laid out again picks nothing
        ((EditText) home.findViewById(R.id.editTextSignature)).setText("Jane Doe");
        fonts.getChildAt(0).performClick();
        assertSame(second.getTypeface(), signature(home).getTypeface());

        HomeActivity next = startHome().get();
        List<Typeface> typefaces = Utils.getFontList(next);
        Paint expected = new Paint();
        expected.setTypeface(typefaces.get(1));
        Paint first = new Paint();
        first.setTypeface(typefaces.get(0));
        assertNotEquals(first.measureText("Jane Doe"), expected.measureText("Jane Doe"), 0.5f);
        signature(next).getPaint().setTextSize(expected.getTextSize());
        assertEquals(expected.measureText("Jane Doe"), signature(next).getPaint().measureText("Jane Doe"), 0.01f);
    }

    @Test
    public void sizePanelSetsTheSizeAndShowsItAgain() {
        HomeActivity home = startHome().get();
        openPanel(home, R.id.menuSize);
        SeekBar bar = home.findViewById(R.id.brush_stroke);
        bar.setProgress(50);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        float density = home.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(50 * density, signature(home).getTextSize(), 0.01f);

        home.findViewById(R.id.imageViewClose).performClick();
        idle();
        openPanel(home, R.id.menuSize);
        assertEquals(50, ((SeekBar) home.findViewById(R.id.brush_stroke)).getProgress());
    }

    @Test
    public void stylePanelTogglesBoldAndUnderlineAndKeepsThem() {
        HomeActivity home = startHome().get();
        openPanel(home, R.id.menuStyle);
        home.findViewById(R.id.imageViewBold).performClick();
        home.findViewById(R.id.imageViewUnderline).performClick();
        assertTrue(signature(home).getTypeface().isBold());
        assertFalse(signature(home).getTypeface().isItalic());
        assertTrue((signature(home).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);

        home.findViewById(R.id.imageViewBold).performClick();
        assertFalse(signature(home).getTypeface().isBold());
        home.findViewById(R.id.imageViewBold).performClick();

        home.findViewById(R.id.imageViewClose).performClick();
        idle();
        openPanel(home, R.id.menuStyle);
        assertTrue(home.findViewById(R.id.imageViewBold).isSelected());
        assertFalse(home.findViewById(R.id.imageViewItalic).isSelected());
        assertTrue(home.findViewById(R.id.imageViewUnderline).isSelected());
    }

    @Test
    public void eachCloseIconRemovesItsPanel() {
        HomeActivity home = startHome().get();
        for (int menuItem : new int[]{R.id.menuFont, R.id.menuSize, R.id.menuStyle}) {
            openPanel(home, menuItem);
            assertNotNull(home.getSupportFragmentManager().findFragmentById(R.id.panelContainer));
            home.findViewById(R.id.imageViewClose).performClick();
            idle();
            assertNull(home.getSupportFragmentManager().findFragmentById(R.id.panelContainer));
        }
    }

    @Test
    public void pickedImageShowsBehindTheSignatureAndIsKept() throws Exception {
        File picture = new File(Environment.getExternalStorageDirectory(), "red.png");
        Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(picture);
        red.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        HomeActivity home = startHome().get();
        shadowOf(home).clickMenuItem(R.id.menuBackground);
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertRedBackground(signature(home));

        assertRedBackground(signature(startHome().get()));

        // a kept image that is gone leaves the colour, and the loading thread does not crash
        picture.delete();
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
        try {
            TextView again = signature(startHome().get());
            waitUntil(() -> again.getBackground() instanceof ColorDrawable);
            assertEquals(Color.WHITE, ((ColorDrawable) again.getBackground()).getColor());
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getName().equals("PicassoImageLoader")) thread.join(1000);
            }
            assertNull(crash.get());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    private static void assertRedBackground(final TextView signature) throws Exception {
        waitUntil(() -> signature.getBackground() instanceof BitmapDrawable);
        assertEquals(Color.RED, ((BitmapDrawable) signature.getBackground()).getBitmap().getPixel(1, 1));
    }

    @Test
    public void introShowsTwoStepsOnTheFirstStartOnly() {
        HomeActivity home = startHome().get();
        TextView message = home.findViewById(R.id.textViewAppIntroMessage);
        assertEquals(home.getString(R.string.app_intro_auto_signature_text_detail), message.getText().toString());
        home.findViewById(R.id.introOverlayNext).performClick();
        message = home.findViewById(R.id.textViewAppIntroMessage);
        assertEquals(home.getString(R.string.app_intro_scale_rotate_drag_signature_options), message.getText().toString());
        assertEquals(home.getString(R.string.got_it), ((TextView) home.findViewById(R.id.introOverlayNext)).getText().toString());
        home.findViewById(R.id.introOverlayNext).performClick();
        assertNull(home.findViewById(R.id.textViewAppIntroMessage));

        assertNull(startHome().get().findViewById(R.id.textViewAppIntroMessage));
    }

    @Test
    public void saveWritesTheDrawnSignatureAsPng() throws Exception {
        final HomeActivity home = startHome().get();
        type(home, "Jane Doe");
        waitUntil(() -> signature(home).getBackground() != null);
        shadowOf(home).clickMenuItem(R.id.menuSave);
        shadowOf(home).clickMenuItem(R.id.menuSave);

        File[] saved = new File(Environment.getExternalStorageDirectory(), AppConstance.DIRECTORY_NAME).listFiles();
        assertEquals(2, saved.length);
        assertEquals(home.getString(R.string.signature_saved), ShadowToast.getTextOfLatestToast());
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(signature(home).getWidth(), png.getWidth());
        assertEquals(Color.WHITE, png.getPixel(1, 1));
        boolean inked = false;
        for (int x = 0; x < png.getWidth() && !inked; x++) {
            inked = Color.red(png.getPixel(x, png.getHeight() / 2)) < 128;
        }
        assertTrue(inked);
    }
}
