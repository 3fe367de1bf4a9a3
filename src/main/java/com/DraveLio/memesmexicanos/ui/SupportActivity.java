/*
 * Shows a contact form with name, email and message fields and a submit button, under a toolbar
 * with a tinted home icon. Each field gets a FieldWatcher with the value 1 that is bound to that
 * field. The button's ClickListener, with the value 8, gets this activity and through it the
 * public fields and progressDialog. A "message" string extra in the launching intent fills in the
 * message field. Back and the toolbar home item both exit with the left_in/right_out transition.
 */
package com.DraveLio.memesmexicanos.ui;

import drawables.ThemeHolder;

import inputs.FieldWatcher;
import inputs.ClickListener;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.DraveLio.memesmexicanos.R;
import com.google.android.material.textfield.TextInputLayout;

import base.BaseActivity;

import drawables.DrawableLoader;

public class SupportActivity extends BaseActivity {
    public EditText nameInput;
    public EditText emailInput;
    public EditText messageInput;
    public TextInputLayout nameLayout;
    public TextInputLayout emailLayout;
    public TextInputLayout messageLayout;
    public Button submitButton;
    /**
     * onCreate leaves this null, so any code that uses it has to create it first.
     */
    public ProgressDialog progressDialog;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        // Configurar toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.title_preferences_support));
        setToolbar(toolbar);

        if (getBar() != null) {
            getBar().setHomeEnabled(true);
            Resources resources = getResources();
            ThreadLocal threadLocal = ThemeHolder.threadLocal;
            Drawable drawable = DrawableLoader.getDrawable(resources, 2131231047, null);
            if (drawable != null) {
                drawable.setColorFilter(getResources().getColor(R.color.color_primary_light), PorterDuff.Mode.SRC_ATOP);
            }
            getBar().setHomeIcon(drawable);
        }

        // Obtener referencias a las vistas
        nameInput = findViewById(R.id.editText_name);
        messageInput = findViewById(R.id.editText_message);
        emailInput = findViewById(R.id.editText_email);
        nameLayout = findViewById(R.id.input_layout_name);
        emailLayout = findViewById(R.id.input_layout_email);
        messageLayout = findViewById(R.id.input_layout_message);
        submitButton = findViewById(R.id.button_submit);

        // Escuchar cambios de texto en los campos
        nameInput.addTextChangedListener(new FieldWatcher(nameInput, 1));
        emailInput.addTextChangedListener(new FieldWatcher(emailInput, 1));
        messageInput.addTextChangedListener(new FieldWatcher(messageInput, 1));

        // Configurar botón de envío
        submitButton.setOnClickListener(new ClickListener(this, 8));

        // Verificar si hay un mensaje pre-configurado
        String initialMessage = getIntent().getStringExtra("message");
        // The watchers are added before this point, so setting the preset text also triggers
        // messageInput's FieldWatcher. When the extra is absent, the field keeps its layout text.
        if (initialMessage != null) {
            messageInput.setText(initialMessage);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Gives the home arrow the same exit as the back button, and returning true marks the item
        // as handled.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
