package com.daldavia.signaturemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavia.signaturemaker.activities.PhotoViewActivity;
import com.daldavia.signaturemaker.activities.SingleSignatureViewActivity;
import com.daldavia.signaturemaker.utils.AppConstance;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.yalantis.contextmenu.lib.ContextMenuDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class MySignaturesTest extends AppTestBase {

    private File older;
    private File newer;
    private ActivityController<PhotoViewActivity> grid;

    @Before
    public void saveTwoSignatures() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), AppConstance.DIRECTORY_NAME);
        folder.mkdirs();
        older = writePng(new File(folder, "older.png"), Color.BLUE, 1000L);
        newer = writePng(new File(folder, "newer.png"), Color.YELLOW, 2000L);
        // the export tasks run at once, so their results are there when the next line runs
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static File writePng(File file, int color, long modified) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        file.setLastModified(modified);
        return file;
    }

    private RecyclerView openGrid() {
        shadowOf(startHome().get()).clickMenuItem(R.id.menuMySignatures);
        Intent intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        grid = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup();
        idle();
        return grid.get().findViewById(R.id.recyclerViewPhotos);
    }

    /** Opens the newest signature from the grid, as a tap on its cell does. */
    private SingleSignatureViewActivity openSingleView() {
        openGrid().getChildAt(0).performClick();
        Intent intent = shadowOf(grid.get()).getNextStartedActivity();
        SingleSignatureViewActivity single = Robolectric.buildActivity(SingleSignatureViewActivity.class, intent).setup().get();
        idle();
        return single;
    }

    private static void chooseFromContextMenu(SingleSignatureViewActivity single, int position) {
        shadowOf(single).clickMenuItem(R.id.context_menu);
        idle();
        ContextMenuDialogFragment menu = (ContextMenuDialogFragment) single.getSupportFragmentManager()
                .findFragmentByTag(ContextMenuDialogFragment.TAG);
        ((ViewGroup) menu.getView()).getChildAt(position).performClick();
        idle();
    }

    private static void chooseFromLatestDialog(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, which, which);
        idle();
    }

    private static String snackbarText(SingleSignatureViewActivity single) {
        return ((TextView) single.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    /** Exports as PNG, then as PDF, and expects each one's failure message. */
    private static void assertPngAndPdfExportsFail(SingleSignatureViewActivity single) {
        chooseFromContextMenu(single, 2);
        chooseFromLatestDialog(0);
        assertEquals(single.getString(R.string.failed_to_create_image), snackbarText(single));

        chooseFromContextMenu(single, 2);
        chooseFromLatestDialog(1);
        assertEquals(single.getString(R.string.failed_to_create_document), snackbarText(single));
    }

    private File exported(String dir, String ext) {
        return new File(Environment.getExternalStorageDirectory(), "DaldaViaSignatureMaker/" + dir + "/"
                + newer.getAbsolutePath().hashCode() + ext);
    }

    @Test
    public void gridShowsSavedSignaturesNewestFirst() {
        RecyclerView cells = openGrid();
        assertEquals(2, cells.getChildCount());
        cells.getChildAt(0).performClick();
        assertEquals(newer.getAbsolutePath(),
                shadowOf(grid.get()).getNextStartedActivity().getStringExtra("single_photo_path"));
    }

    @Test
    public void singleViewShowsTheSignatureOnItsCornerColourAndItsMenu() {
        SingleSignatureViewActivity single = openSingleView();
        assertTrue(((ImageView) single.findViewById(R.id.imageViewSignature)).getDrawable() != null);
        assertEquals(Color.YELLOW, ((ColorDrawable) single.findViewById(R.id.parentView).getBackground()).getColor());

        shadowOf(single).clickMenuItem(R.id.context_menu);
        idle();
        ContextMenuDialogFragment menu = (ContextMenuDialogFragment) single.getSupportFragmentManager()
                .findFragmentByTag(ContextMenuDialogFragment.TAG);
        assertEquals(4, ((ViewGroup) menu.getView()).getChildCount());
        assertTrue(menu.getDialog().isShowing());

        shadowOf(single).clickMenuItem(android.R.id.home);
        assertTrue(single.isFinishing());
    }

    @Test
    public void shareSendsTheSignatureThroughTheProvider() {
        SingleSignatureViewActivity single = openSingleView();
        chooseFromContextMenu(single, 1);
        Intent chooser = shadowOf(single).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.daldavia.signaturemaker.provider", uri.getAuthority());
    }

    @Test
    public void exportAsPngWritesTheFileAndViewsIt() {
        SingleSignatureViewActivity single = openSingleView();
        chooseFromContextMenu(single, 2);
        chooseFromLatestDialog(0);
        File png = exported(single.getString(R.string.png_dir), ".png");
        assertTrue(png.exists());
        assertEquals(newer.length(), png.length());

        chooseFromLatestDialog(0);
        Intent view = shadowOf(single).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/png", view.getType());
        assertEquals("com.daldavia.signaturemaker.provider", view.getData().getAuthority());
    }

    @Test
    public void exportAsPdfWritesOnePageHoldingTheImageAndSharesIt() throws Exception {
        SingleSignatureViewActivity single = openSingleView();
        chooseFromContextMenu(single, 2);
        chooseFromLatestDialog(1);
        File pdf = exported(single.getString(R.string.pdf_dir), ".pdf");
        PdfReader reader = new PdfReader(new FileInputStream(pdf));
        assertEquals(1, reader.getNumberOfPages());
        PdfDictionary images = reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
        assertEquals(PdfName.IMAGE, images.getAsStream(images.getKeys().iterator().next()).get(PdfName.SUBTYPE));

        chooseFromLatestDialog(1);
        Intent send = shadowOf(single).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", send.getType());
    }

    @Test
    public void exportWhoseFolderCannotBeMadeShowsTheFailure() throws Exception {
        new File(Environment.getExternalStorageDirectory(), "DaldaViaSignatureMaker").createNewFile();
        SingleSignatureViewActivity single = openSingleView();
        assertPngAndPdfExportsFail(single);
    }

    @Test
    public void exportOfASignatureGoneFromStorageShowsTheFailure() {
        SingleSignatureViewActivity single = openSingleView();
        newer.delete();
        assertPngAndPdfExportsFail(single);
        assertFalse(exported(single.getString(R.string.pdf_dir), ".pdf").exists());
    }

    @Test
    public void deleteRemovesTheSignatureFromTheGrid() {
        SingleSignatureViewActivity single = openSingleView();
        grid.pause().stop();
        chooseFromContextMenu(single, 3);
        assertFalse(newer.exists());
        assertTrue(single.isFinishing());
        assertEquals("Signature deleted", ShadowToast.getTextOfLatestToast());

        grid.restart().resume();
        idle();
        RecyclerView cells = grid.get().findViewById(R.id.recyclerViewPhotos);
        assertEquals(1, cells.getChildCount());
    }

    @Test
    public void deletingAFileAlreadyGoneSaysSo() {
        SingleSignatureViewActivity single = openSingleView();
        newer.delete();
        chooseFromContextMenu(single, 3);
        assertEquals("Failed to delete signature", ShadowToast.getTextOfLatestToast());
        assertTrue(single.isFinishing());
    }
}
