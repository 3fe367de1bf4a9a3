package com.DraveLio.memesmexicanos.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.stickers.MultiHandler;

/** First run: asks for the notification permission; granted or refused, the intro follows. */
public class NotificationActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The launcher must be registered while the activity is created; the answer, granted or
        // refused, goes to MultiHandler kind 0.
        super.onCreate(savedInstanceState);
        // (Object) picks MultiHandler's plain constructor, which keeps this activity as the target.
        registerForActivityResult(new ActivityResultContracts.RequestPermission(), new MultiHandler((Object) this, 0))
                .launch("android.permission.POST_NOTIFICATIONS");
    }

    public void openSlideActivity() {
        startActivity(new Intent(this, SlideActivity.class));
        // Finished, so Back does not return to the permission screen.
        finish();
    }
}
