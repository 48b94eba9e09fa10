/*
 * Shows one stored signature image full screen and offers share, export and delete through a
 * pop-up context menu. onCreate reads the image path from the "single_photo_path" extra, derives
 * fileId from it and paints the background with one of the image's own pixels. The action bar's
 * context_menu item opens the menu built in initMenuFragment, and onMenuItemClick maps the tapped
 * position to an action. Export runs CopySignatureToOpenDirTask or CreateDocumentTask, which
 * report back through onImageCreateSuccessfully or onDocumentCreateSuccessfully; there a non-empty
 * path opens a view/share dialog. The banner ad loads on each resume and is destroyed with the
 * activity.
 */
package com.daldavia.signaturemaker.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.daldavia.signaturemaker.R;
import com.daldavia.signaturemaker.task.CopySignatureToOpenDirTask;
import com.daldavia.signaturemaker.task.CreateDocumentTask;
import com.daldavia.signaturemaker.utils.FileUtility;
import com.daldavia.signaturemaker.utils.ShareUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.yalantis.contextmenu.lib.ContextMenuDialogFragment;
import com.yalantis.contextmenu.lib.MenuObject;
import com.yalantis.contextmenu.lib.MenuParams;
import com.yalantis.contextmenu.lib.interfaces.OnMenuItemClickListener;
import com.yalantis.contextmenu.lib.interfaces.OnMenuItemLongClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * This activity shows the selected signature in bigger view
 * It simple get bitmap stored at the "single_photo_path" intent extra and
 * show into a imageview
 *
 */
public class SingleSignatureViewActivity extends AppCompatActivity implements OnMenuItemClickListener, OnMenuItemLongClickListener,
        CreateDocumentTask.DocumentOperationCallback, CopySignatureToOpenDirTask.ImageOperationCallback {

    /**
     * Built once in onCreate by initMenuFragment and shown again on every tap of the context_menu
     * action item.
     */
    private ContextMenuDialogFragment mMenuDialogFragment;
    private RelativeLayout parentView;
    private ImageView imageViewSignature;
    /**
     * Name derived from the image path in onCreate and handed to both export tasks.
     */
    private String fileId;
    private AdView mAdView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_signature_view);
        initMenuFragment();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The id is the decimal form of the path's String.hashCode, so the same path always yields
        // the same id. For a path "ab" it is 97*31+98 = "3105", and a negative hash keeps its
        // minus sign.
        fileId = String.valueOf(getIntent().getStringExtra("single_photo_path").hashCode());
        imageViewSignature = findViewById(R.id.imageViewSignature);
        mAdView = findViewById(R.id.adView);
        parentView = findViewById(R.id.parentView);
        Drawable drawable = Drawable.createFromPath(getIntent().getStringExtra("single_photo_path"));
        // The cast assumes the file decodes to a BitmapDrawable; the bitmap is read only to sample
        // a colour.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Pixel (1,1), just inside the top-left corner, is taken as the image's background colour
        // so the area around the image matches it; the image must be at least 2x2 pixels for this
        // read.
        parentView.setBackgroundColor(bitmap.getPixel(1, 1));
        imageViewSignature.setImageDrawable(drawable);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_single_signature_view, menu);
        // The non-short-circuit OR still runs the superclass call, but the result is always true,
        // so the menu is always shown.
        return super.onCreateOptionsMenu(menu) | true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                success = true;
                break;
            case R.id.context_menu:
                // There is no break here, so control continues into default and the returned value
                // comes from the superclass.
                mMenuDialogFragment.show(getSupportFragmentManager(), ContextMenuDialogFragment.TAG);
            default:
                success = super.onOptionsItemSelected(item);
        }
        return success;
    }

    private void initMenuFragment() {
        MenuParams menuParams = new MenuParams();
        // Sizes the menu items to the toolbar height so the menu lines up with the action bar.
        menuParams.setActionBarSize((int) getResources().getDimension(R.dimen.tool_bar_height));
        menuParams.setMenuObjects(getMenuObjects());
        menuParams.setClosableOutside(true);
        menuParams.setAnimationDelay(5);
        menuParams.setAnimationDuration(40);
        mMenuDialogFragment = ContextMenuDialogFragment.newInstance(menuParams);
        mMenuDialogFragment.setItemClickListener(this);
        mMenuDialogFragment.setItemLongClickListener(this);
    }

    /**
     * The list order sets the positions onMenuItemClick switches on: 0 close (icon only, no
     * title), 1 share, 2 export, 3 delete. Reordering here requires changing that switch too.
     */
    private List<MenuObject> getMenuObjects() {
        List<MenuObject> menuObjects = new ArrayList<>();
        MenuObject close = new MenuObject();
        close.setResource(R.drawable.ic_close);
        MenuObject share = new MenuObject(getString(R.string.menu_share));
        share.setResource(R.drawable.ic_share);
        MenuObject export = new MenuObject(getString(R.string.export));
        export.setResource(R.mipmap.ic_export);
        MenuObject delete = new MenuObject(getString(R.string.menu_delete));
        delete.setResource(R.drawable.ic_delete);
        menuObjects.add(close);
        menuObjects.add(share);
        menuObjects.add(export);
        menuObjects.add(delete);
        return menuObjects;
    }

    @Override
    public void onMenuItemClick(View clickedView, int position) {

        // Position 0, the close item, has no case, so no action runs here for it.
        switch (position) {
            case 1:
                ShareUtils.shareSignature(this, getIntent().getStringExtra("single_photo_path"));
                break;
            case 2:
                exportSignature();
                break;
            case 3:
                File file = new File(getIntent().getStringExtra("single_photo_path"));
                if (file.delete())
                    Toast.makeText(this, "Signature deleted", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(this, "Failed to delete signature", Toast.LENGTH_SHORT).show();
                // The activity closes whether or not the delete succeeded, returning the user to
                // the previous screen.
                finish();
                break;

        }
    }

    /**
     * Long clicks are registered in initMenuFragment, but this handler does nothing.
     */
    @Override
    public void onMenuItemLongClick(View clickedView, int position) {

    }

    private void exportSignature() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.export));
        // Indexes follow the order of R.array.exportType: 0 exports PNG and 1 exports PDF; any
        // other index does nothing.
        builder.setItems(R.array.exportType, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        exportPngSignature();
                        break;
                    case 1:
                        exportPDFSignature();
                        break;
                }
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
    }

    private void exportPngSignature() {
        File sourceFile = new File(getIntent().getStringExtra("single_photo_path"));
        // Copies the stored signature under fileId; the result comes back in
        // onImageCreateSuccessfully.
        CopySignatureToOpenDirTask task = new CopySignatureToOpenDirTask(this, sourceFile, fileId, this);
        task.execute();
    }

    private void exportPDFSignature() {
        // The document task takes a list of image paths; here it holds only this one signature,
        // and the outcome arrives in onDocumentCreateSuccessfully.
        ArrayList<String> pdfFiles = new ArrayList<>();
        pdfFiles.add(getIntent().getStringExtra("single_photo_path"));
        CreateDocumentTask createDocumentTask = new CreateDocumentTask(this, fileId, pdfFiles, this);
        createDocumentTask.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh ad request is sent every time the activity resumes, including the first time it
        // is shown after onCreate.
        loadAd();
    }

    @Override
    protected void onDestroy() {
        // The ad view and its loading work end with the activity.
        mAdView.destroy();
        super.onDestroy();
    }

    /**
     * Load ad using ad request
     */
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * This callback is receive at CreateDocumentTask to decide whether PDF creation is successfully or not
     *
     * @param path contain an string which is path to the pdf signature in the device
     */
    @Override
    public void onDocumentCreateSuccessfully(@NotNull final String path) {
        // An empty path is how the task reports failure, which shows a snackbar on parentView
        // instead of the options dialog.
        if (!path.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.options));
            builder.setItems(R.array.fileOptions, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Indexes follow R.array.fileOptions: 0 opens the PDF and 1 shares it as
                    // application/pdf.
                    switch (which) {
                        case 0://view
                            new FileUtility().viewDocument(SingleSignatureViewActivity.this, path);
                            break;
                        case 1://share
                            new FileUtility().shareDocument(SingleSignatureViewActivity.this, path, "application/pdf");
                            break;
                    }
                }
            });
            Dialog dialog = builder.create();
            dialog.show();
        } else
            Snackbar.make(parentView, getString(R.string.failed_to_create_document), Snackbar.LENGTH_SHORT).show();
    }

    /**
     * This callback is receive at CopySignatureToOpenDirTask to decide whether Signature copied or not
     *
     * @param path contain an string which is path to the png signature in the device
     */
    @Override
    public void onImageCreateSuccessfully(@NotNull final String path) {
        // Handled the same way as the PDF callback, except that failure uses the image-specific
        // message and sharing uses image/png.
        if (!path.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.options));
            builder.setItems(R.array.fileOptions, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0://view
                            new FileUtility().viewDocument(SingleSignatureViewActivity.this, path);
                            break;
                        case 1://share
                            new FileUtility().shareDocument(SingleSignatureViewActivity.this, path, "image/png");
                            break;
                    }
                }
            });
            Dialog dialog = builder.create();
            dialog.show();
        } else
            Snackbar.make(parentView, getString(R.string.failed_to_create_image), Snackbar.LENGTH_SHORT).show();
    }
}
