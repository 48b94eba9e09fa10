package com.daldavia.signaturemaker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.daldavia.signaturemaker.R;
import com.daldavia.signaturemaker.adapters.PhotoAdapter;
import com.daldavia.signaturemaker.utils.AppConstance;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Shows the saved signatures in a grid, newest first; a tap opens one in SingleSignatureViewActivity
 */
public class PhotoViewActivity extends AppCompatActivity {

    private PhotoAdapter photoAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        RecyclerView recyclerView = findViewById(R.id.recyclerViewPhotos);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new PhotoAdapter(this);
        recyclerView.setAdapter(photoAdapter);
    }

    /**
     * Lists the folder again each time, so a signature deleted in the single view is gone here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        List<String> signatures = new ArrayList<>();
        File[] files = new File(Environment.getExternalStorageDirectory(), AppConstance.DIRECTORY_NAME).listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File file1, File file2) {
                    return Long.compare(file2.lastModified(), file1.lastModified());
                }
            });
            for (File file : files) {
                if (file.getName().endsWith(".png")) {
                    signatures.add(file.getAbsolutePath());
                }
            }
        }
        photoAdapter.updateData(signatures);
        photoAdapter.notifyDataSetChanged();
    }

    public void selectSignature(String path) {
        Intent intent = new Intent(this, SingleSignatureViewActivity.class);
        intent.putExtra("single_photo_path", path);
        startActivity(intent);
    }
}
