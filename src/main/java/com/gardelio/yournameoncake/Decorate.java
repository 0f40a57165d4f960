/*
 * Runs the cake-decorating screen, which pairs a background ImageView with a StickerView and has
 * bottom panels for background images, picture stickers, text entry, fonts and text color. Panel
 * buttons swap panels with slide animations and record the open panel in menuState. onBackPressed
 * reads menuState to step back one level before it lets the screen close. Taps on the horizontal
 * lists either replace the background image or pass a new DrawableSticker to the StickerView, and
 * the OK button turns the typed text into a TextSticker. Several views and the newest text sticker
 * are kept in static fields, so they refer to whatever the latest onCreate assigned.
 */
package com.gardelio.yournameoncake;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.c_2;
import com.b.a.e;
import com.gardelio.yournameoncake.View.HorizontalListView;
import com.gardelio.yournameoncake.adapter.FontAdapter;
import com.gardelio.yournameoncake.adapter.ImageResourceAdapter;
import com.gardelio.yournameoncake.ads.AdManager;
import com.google.android.gms.ads.InterstitialAd;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerIconEvent;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * The four text-related buttons route through onClick; the panel tabs, the canvas and the list
 * rows use their own anonymous listeners.
 */
public class Decorate extends AppCompatActivity implements OnClickListener {
    ImageView imageView;
    LinearLayout textButtonLayout, textMainLayout, mainMenuLayout, addTextButton, fontStyleButton, textColorButton, textOptionsLayout;
    public LinearLayout stickerLayout, backgroundLayout, textStickerLayout;
    public static LinearLayout backgroundImageLayout;
    /**
     * Tracks the open panel: onClick sets 5 for the text menu and 8 for the font list, 0 means the
     * main menu, and onBackPressed also handles 2 and 7. It is static, so it survives between
     * instances until onCreate resets it.
     */
    public static int menuState = 0;
    /**
     * Counts every click that reaches onClick. It is static and onCreate does not reset it, so the
     * count carries across instances of this screen.
     */
    public static int clickCount = 0;

    /**
     * The menu_save item inflated here is handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /**
     * Home and save both return true; save returns early on a failed write, and any other id goes
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_save:
                stickerView.a(true);
                
                // The text input panel is hidden before the capture below.
                if (textInputLayout.getVisibility() == View.VISIBLE) {
                    textInputLayout.setVisibility(View.GONE);
                }

                // getDrawingCache returns the bitmap that buildDrawingCache made from
                // stickerView's current drawing, including its child views.
                stickerView.buildDrawingCache();
                Bitmap bm = stickerView.getDrawingCache();

                // Images go to a YourNameOnCake folder at the root of external storage, which is
                // created on the first save if it is absent.
                File directory = new File(Environment.getExternalStorageDirectory() + "/YourNameOnCake");

                if (!directory.exists()) {
                    directory.mkdirs();
                }
                // The name is the prefix, an underscore and the current time in milliseconds; a
                // save at time T gives YourNameOnCake_T.jpeg.
                String fileName = "YourNameOnCake" + "_" + System.currentTimeMillis();
                File file = new File(directory, fileName + ".jpeg");

                // The path is stored before the write, so it is set even when the write then
                // fails.
                savedImagePath = file.getAbsolutePath();
                try (OutputStream fOut = new FileOutputStream(file)) {
                    // On any exception the stack trace is printed, the user is told, and the
                    // editor stays open. The stream is closed either way.

                    bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Save Failed", Toast.LENGTH_SHORT).show();
                    // Returning here skips the success toast, the SavedImage launch and finish().
                    return true;
                }
                Toast.makeText(this, "Saved Successfully", Toast.LENGTH_SHORT).show();
                // SavedImage gets the absolute path under the "img" extra, and finish() then
                // closes the editor.
                Intent intentImageSave = new Intent(this, SavedImage.class);
                intentImageSave.putExtra("img", savedImagePath);
                startActivity(intentImageSave);
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Static: static helpers such as applyTextColor's callers and the color dialogs reach the
     * canvas through this field.
     */
    public static StickerView stickerView;
    public EditText textInput;
    ArrayList<String> fontNames;
    public static RecyclerView fontsRecyclerView;
    LinearLayoutManager fontLayoutManager;
    FontAdapter fontAdapter;
    /**
     * Holds only the most recent text sticker made by addTextSticker.
     */
    public static TextSticker textSticker;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decorate);
        // A new editor starts on the main menu, whatever panel the previous one was left on.
        menuState = 0;

        ActionBar actionBar = getSupportActionBar();
        // The Up arrow arrives as android.R.id.home, which onOptionsItemSelected answers with
        // finish().
        actionBar.setDisplayHomeAsUpEnabled(true);

        interstitialAd = AdManager.createInterstitial(this, null);

        imageView = (ImageView) findViewById(R.id.image);

        textButtonLayout = (LinearLayout) findViewById(R.id.LL_Text);
        mainMenuLayout = (LinearLayout) findViewById(R.id.LL_MainMenu);

        textMainLayout = (LinearLayout) findViewById(R.id.LL_TextMainLayout);

        addTextButton = (LinearLayout) findViewById(R.id.LL_AddText);
        fontStyleButton = (LinearLayout) findViewById(R.id.LL_FontStyle);
        textColorButton = (LinearLayout) findViewById(R.id.LL_TextColor);

        // Must be assigned before initFonts, which sets the layout manager and adapter on this
        // field.
        fontsRecyclerView = (RecyclerView) findViewById(R.id.Fonts_recycler_view);
        initFonts();

        textButtonLayout.setOnClickListener(this);
        addTextButton.setOnClickListener(this);
        fontStyleButton.setOnClickListener(this);
        textColorButton.setOnClickListener(this);

        canvasLayout = (RelativeLayout) findViewById(R.id.maincanvas);
        // Both branches pass the result of stickerView.f() to stickerView.a, differing only in
        // that argument.
        canvasLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stickerView.f()) {
                    stickerView.a(true);
                } else {
                    stickerView.a(false);
                }
            }
        });

        // img_1 is backgroundIds[0], so the canvas starts on the first item of the list that is
        // shown first.
        Drawable drawable = getResources().getDrawable(R.drawable.img_1);
        imageView.setImageDrawable(drawable);

        stickerLayout = (LinearLayout) findViewById(R.id.layout_sticker);
        backgroundLayout = (LinearLayout) findViewById(R.id.layout_background);
        backgroundImageLayout = (LinearLayout) findViewById(R.id.layout_backgroundImg);

        //listview for background images
        backgroundListView = (HorizontalListView) findViewById(R.id.hlistView);
        //listview for stickers
        stickerListView = (HorizontalListView) findViewById(R.id.hlistViewSticker);

        textPanel = (RelativeLayout) findViewById(R.id.textmain);

        stickerView = (StickerView) findViewById(R.id.sticker_view_new);

        textStickerLayout = (LinearLayout) findViewById(R.id.layout_textsticker);

        textInput = (EditText) findViewById(R.id.et_bubble_input_new);

        textInputLayout = (RelativeLayout) findViewById(R.id.textrelative);

        okButton = (TextView) findViewById(R.id.tv_OK);

        {
            // Empty text only shows a toast and leaves the panel open. Otherwise a new sticker is
            // added, then the panel and the soft keyboard are hidden.
            okButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (textInput.getText().toString().equals("")) {
                        Toast.makeText(Decorate.this, "Add Text", Toast.LENGTH_SHORT).show();

                    } else {

                        addTextSticker(v);
                        textInputLayout.setVisibility(View.GONE);
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
                    }
                }
            });
        }

        // This listener is registered before the one below. Both implement b() the same way. g()
        // opens the input with an empty field and shows the keyboard, while the later one
        // pre-fills it from the tapped text sticker.
        stickerView.a(new StickerView.a() {
            @Override
            public void a(Sticker sticker) {

            }

            @Override
            public void b(Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    stickerView.b(true);
                    stickerView.c(sticker);
                    stickerView.invalidate();
                }
            }

            @Override
            public void c(Sticker sticker) {

            }

            @Override
            public void d(Sticker sticker) {
            }

            @Override
            public void e(Sticker sticker) {

            }

            @Override
            public void f(Sticker sticker) {

            }

            @Override
            public void g(Sticker sticker) {
                textInputLayout.setVisibility(View.VISIBLE);
                textInput.setText("");
                textInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(textInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // Its a(...) rebuilds the full icon set each time it runs, and setIcons replaces the
        // previous list.
        stickerView.a(new StickerView.a() {
            @Override
            public void a(Sticker sticker) {

                // Each icon gets its action object: DeleteIconEvent, ZoomIconEvent,
                // com.xiaopo.flying.sticker.e and TextColorTouchListener. The last opens the text
                // color dialog.
                BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(Decorate.this, R.drawable.sticker_ic_close_white_18dp), 0);
                deleteIcon.a(new DeleteIconEvent());

                BitmapStickerIcon scaleIcon = new BitmapStickerIcon(ContextCompat.getDrawable(Decorate.this, R.drawable.sticker_ic_scale_white_18dp), 3);
                scaleIcon.a(new ZoomIconEvent());

                BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(Decorate.this, R.drawable.sticker_ic_flip_white_18dp), 1);
                flipIcon.a(new com.xiaopo.flying.sticker.e());

                BitmapStickerIcon colorIcon = new BitmapStickerIcon(ContextCompat.getDrawable(Decorate.this, R.drawable.ic_tcchange), 2);
                colorIcon.a(new TextColorTouchListener());

                stickerView.setIcons(Arrays.asList(deleteIcon, scaleIcon, flipIcon, colorIcon));
            }

            @Override
            public void b(Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    stickerView.b(true);
                    stickerView.c(sticker);
                    stickerView.invalidate();
                }
            }

            @Override
            public void c(Sticker sticker) {

            }

            @Override
            public void d(Sticker sticker) {
            }

            @Override
            public void e(Sticker sticker) {

            }

            @Override
            public void f(Sticker sticker) {

            }

            @Override
            public void g(Sticker sticker) {
                textInputLayout.setVisibility(View.VISIBLE);
                // Reads the text of the tapped sticker; a drawable sticker opens an empty field.
                textInput.setText(sticker instanceof TextSticker ? ((TextSticker) sticker).a() : "");
                textInput.requestFocus();
            }
        });

        // Initial state: the background list is visible, the sticker list is hidden and
        // currentItems points at backgroundIds.
        currentItems = backgroundIds;
        backgroundImageLayout.setVisibility(View.VISIBLE);
        stickerListView.setVisibility(View.GONE);

        backgroundListView.setAdapter(new ImageResourceAdapter(this, currentItems));

        // Shows the text-sticker images (stickerIds) in the sticker list and hides the background
        // list and the text panel.
        textStickerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentItems = stickerIds;
                stickerListView.setVisibility(View.VISIBLE);
                backgroundImageLayout.setVisibility(View.GONE);
                textPanel.setVisibility(View.INVISIBLE);

                stickerListView.setAdapter(new ImageResourceAdapter(Decorate.this, currentItems));

                // setStickerDrawable reads this flag, not currentItems, to choose the array.
                stickerMode = true;

            }
        });

        // Shows the small stickers; stickerMode false makes later sticker taps index
        // smallStickerIds.
        stickerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentItems = smallStickerIds;
                backgroundImageLayout.setVisibility(View.GONE);
                stickerListView.setVisibility(View.VISIBLE);
                textPanel.setVisibility(View.INVISIBLE);

                stickerListView.setAdapter(new ImageResourceAdapter(Decorate.this, currentItems));

                stickerMode = false;
            }
        });
        // Restores the background list. currentItems is set back to backgroundIds together with
        // making it visible.
        backgroundLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentItems = backgroundIds;
                backgroundImageLayout.setVisibility(View.VISIBLE);
                stickerListView.setVisibility(View.GONE);
                textPanel.setVisibility(View.INVISIBLE);

                backgroundListView.setAdapter(new ImageResourceAdapter(Decorate.this, currentItems));
            }
        });
        // currentItems equals backgroundIds whenever this list is visible, because each tab sets
        // both together. A tap at position 3 therefore loads img_5.
        backgroundListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> list, View v, int position, long id) {
                imageView.setImageResource(currentItems[position]);
            }
        });

        // The tapped position indexes the array that matches the current stickerMode.
        stickerListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setStickerDrawable(position);
            }
        });
    }

    /**
     * Non-text stickers and null are ignored, because instanceof is false for both.
     */
    public static void applyTextColor(Sticker sticker, int color) {
        if (sticker instanceof TextSticker) {
            ((TextSticker) sticker).a(color);
        }

    }

    /**
     * Example: with stickerMode true, position 2 gives st_3; with false, position 0 gives ss_12
     * and position 18 gives ss_1, because smallStickerIds lists ss_12 to ss_29 before ss_1.
     */
    private void setStickerDrawable(int position) {
        if (stickerMode) {
            Drawable st = ContextCompat.getDrawable(this, stickerIds[position]);
            stickerView.e(new DrawableSticker(st));

        } else {
            Drawable st = ContextCompat.getDrawable(this, smallStickerIds[position]);
            stickerView.e(new DrawableSticker(st));
        }
    }

    /**
     * Each call replaces the static textSticker reference with the newest text sticker.
     */
    public void addTextSticker(View v) {
        // v is not read. Each call builds a new sticker from the field's current text with blue
        // color and centered alignment, even when the field was pre-filled from an existing
        // sticker.
        textSticker = new TextSticker(Decorate.this);
        textSticker.a(textInput.getText().toString());
        textSticker.a(Color.BLUE);
        textSticker.a(Layout.Alignment.ALIGN_CENTER);
        textSticker.b();
        stickerView.e(textSticker);

    }

    /**
     * Static, like backgroundListView. onBackPressed and onClick hide it when they close panels.
     */
    public static HorizontalListView stickerListView;
    /**
     * Written only by the save action and handed to SavedImage.
     */
    private String savedImagePath;

    public static HorizontalListView backgroundListView;
    /**
     * One shared field: a new animation started before the previous one ends replaces it. Each
     * listener clears only its own animation's listener.
     */
    private static Animation currentAnimation;
    /**
     * True after the text-sticker tab and false after the small-sticker tab; it starts false.
     */
    boolean stickerMode = false;

    RelativeLayout canvasLayout;
    RelativeLayout textPanel;

    RelativeLayout textInputLayout;
    TextView okButton;
    /**
     * Aliases whichever id array the most recent tab chose, and adapters are built from it.
     */
    Integer[] currentItems;

    /**
     * Ten entries, st_1 to st_10, shown by the text-sticker tab.
     */
    Integer[] stickerIds =
            {
                    R.drawable.st_1,
                    R.drawable.st_2,
                    R.drawable.st_3,
                    R.drawable.st_4,
                    R.drawable.st_5,
                    R.drawable.st_6,
                    R.drawable.st_7,
                    R.drawable.st_8,
                    R.drawable.st_9,
                    R.drawable.st_10


            };
    /**
     * 33 entries. img_4 is not listed, so position p from 3 upward maps to img_(p+2).
     */
    Integer[] backgroundIds =
            {
                    R.drawable.img_1,
                    R.drawable.img_2,
                    R.drawable.img_3,
                    R.drawable.img_5,
                    R.drawable.img_6,
                    R.drawable.img_7,
                    R.drawable.img_8,
                    R.drawable.img_9,
                    R.drawable.img_10,
                    R.drawable.img_11,
                    R.drawable.img_12,
                    R.drawable.img_13,
                    R.drawable.img_14,
                    R.drawable.img_15,
                    R.drawable.img_16,
                    R.drawable.img_17,
                    R.drawable.img_18,
                    R.drawable.img_19,
                    R.drawable.img_20,
                    R.drawable.img_21,
                    R.drawable.img_22,
                    R.drawable.img_23,
                    R.drawable.img_24,
                    R.drawable.img_25,
                    R.drawable.img_26,
                    R.drawable.img_27,
                    R.drawable.img_28,
                    R.drawable.img_29,
                    R.drawable.img_30,
                    R.drawable.img_31,
                    R.drawable.img_32,
                    R.drawable.img_33,
                    R.drawable.img_34
            };
    /**
     * Small stickers
     */
    Integer[] smallStickerIds =
            {
                    R.drawable.ss_12,
                    R.drawable.ss_13,
                    R.drawable.ss_14,
                    R.drawable.ss_15,
                    R.drawable.ss_16,
                    R.drawable.ss_17,
                    R.drawable.ss_18,
                    R.drawable.ss_19,
                    R.drawable.ss_20,
                    R.drawable.ss_21,
                    R.drawable.ss_22,
                    R.drawable.ss_23,
                    R.drawable.ss_24,
                    R.drawable.ss_25,
                    R.drawable.ss_26,
                    R.drawable.ss_27,
                    R.drawable.ss_28,
                    R.drawable.ss_29,
                    R.drawable.ss_1,
                    R.drawable.ss_2,
                    R.drawable.ss_3,
                    R.drawable.ss_4,
                    R.drawable.ss_5,
                    R.drawable.ss_6,
                    R.drawable.ss_7,
                    R.drawable.ss_8,
                    R.drawable.ss_9,
                    R.drawable.ss_10,
                    R.drawable.ss_11,
                    R.drawable.ss_30,
                    R.drawable.ss_31,
                    R.drawable.ss_32,
                    R.drawable.ss_33,
                    R.drawable.ss_34,
                    R.drawable.ss_35,
                    R.drawable.ss_36,
            };

    /**
     * The view slides in with holder_bottom_fast. When the animation ends, the listener detaches
     * itself and the view drops the finished animation.
     */
    private void animateIn(final View view) {
        currentAnimation = AnimationUtils.loadAnimation(this, R.anim.holder_bottom_fast);
        view.startAnimation(currentAnimation);
        currentAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation.setAnimationListener(null);
                view.clearAnimation();
            }
        });
    }

    /**
     * Plays holder_bottom_back_fast on currentView and, only when it ends, makes nextView visible
     * and slides it in. currentView's own visibility is left to the caller.
     */
    public void animateSwap(final View currentView, final View nextView) {
        currentAnimation = AnimationUtils.loadAnimation(this, R.anim.holder_bottom_back_fast);
        currentView.startAnimation(currentAnimation);
        currentAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation.setAnimationListener(null);
                currentView.clearAnimation();
                // Chaining here makes the two panels animate one after the other instead of
                // together.
                animateIn(nextView);
                nextView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Font names come from R.array.fonts_array in resource order. FontAdapter gets this list and
     * the activity, shown in one horizontal row.
     */
    public void initFonts() {
        fontNames = new ArrayList<>();
        fontLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        fontsRecyclerView.setLayoutManager(fontLayoutManager);
        fontsRecyclerView.setItemAnimator(new DefaultItemAnimator());

        Collections.addAll(fontNames, getResources().getStringArray(R.array.fonts_array));

        fontAdapter = new FontAdapter(fontNames, Decorate.this);
        fontsRecyclerView.setAdapter(fontAdapter);
    }

    @Override
    public void onBackPressed() {
        // Each handled state steps back one level: 8 and 7 return to the text menu (5), and 5 and
        // 2 return to the main menu (0). Any other state changes no panel.
        if (menuState != 0) {
            if (menuState == 2) {
                animateSwap(textOptionsLayout, mainMenuLayout);
                menuState = 0;
            } else if (menuState == 5) {
                animateSwap(textMainLayout, mainMenuLayout);
                menuState = 0;
                textMainLayout.setVisibility(View.INVISIBLE);
            } else if (menuState == 7) {
                animateSwap(textOptionsLayout, textMainLayout);
                textOptionsLayout.setVisibility(View.INVISIBLE);
                menuState = 5;
            } else if (menuState == 8) {
                animateSwap(fontsRecyclerView, textMainLayout);
                fontsRecyclerView.setVisibility(View.INVISIBLE);
                menuState = 5;
            }

            // Whenever menuState is nonzero, back also hides an open text input panel and sticker
            // list, whatever level it steps out of.
            if (textInputLayout.getVisibility() == View.VISIBLE) {
                textInputLayout.setVisibility(View.GONE);
            }

            if (stickerListView.getVisibility() == View.VISIBLE) {
                stickerListView.setVisibility(View.GONE);
            }

        } else {
            // Only at the main menu does back reach the superclass, which closes the screen.
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Counted before the switch, so clicks on views without a case are counted too.
        clickCount++;
        switch (view.getId()) {
            case R.id.LL_Text:
                textPanel.setVisibility(View.VISIBLE);
                fontsRecyclerView.setVisibility(View.GONE);
                // Only one list is hidden, checking the background list first, because at most one
                // is shown at a time.
                if (backgroundImageLayout.getVisibility() == View.VISIBLE) {
                    backgroundImageLayout.setVisibility(View.GONE);
                } else if (stickerListView.getVisibility() == View.VISIBLE) {
                    stickerListView.setVisibility(View.GONE);
                }

                // Enters the text menu; back from state 5 returns to the main menu.
                animateSwap(mainMenuLayout, textMainLayout);
                menuState = 5;
                break;
            case R.id.LL_AddText:
                // Opens an empty input panel and asks for the soft keyboard; the OK button later
                // turns the text into a sticker.
                textInputLayout.setVisibility(View.VISIBLE);
                textInput.setText("");
                textInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(textInput, InputMethodManager.SHOW_IMPLICIT);

                break;
            case R.id.LL_FontStyle:
                // The text menu is made invisible at once, while its exit animation starts; state
                // 8 sends back to the text menu.
                animateSwap(textMainLayout, fontsRecyclerView);
                textMainLayout.setVisibility(View.INVISIBLE);
                menuState = 8;
                break;
            case R.id.LL_TextColor:
                // Colors the current sticker from the text menu, as opposed to the sticker's color
                // icon.
                showColorPicker();
                break;
        }
    }

    private void showColorPicker() {
        // The dialog starts at white and builds its picker through the library's builder chain;
        // only the "ok" handler acts.
        com.b.a.a.b.a(this).a("Border Color").a(Color.parseColor("#ffffff")).a(c_2.a.FLOWER).b(12).a(new e() {
            @Override
            public void a(int selectedColor) {

            }
        }).a("ok", new com.b.a.a.a() {
            @Override
            public void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                // applyTextColor ignores non-text stickers, and stickerView.c then receives the
                // same current sticker.
                applyTextColor(stickerView.getCurrentSticker(), selectedColor);
                stickerView.c(stickerView.getCurrentSticker());
                // Each non-null entry becomes a line "#" plus uppercase hex; for -65536
                // Integer.toHexString gives ffff0000, so the line reads #FFFF0000.
                if (allColors != null) {
                    StringBuilder sb = null;
                    for (Integer color : allColors) {
                        if (color == null)
                            continue;
                        if (sb == null)
                            sb = new StringBuilder("Color List:");
                        sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                    }
                }
            }
        }).a("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).a(true).c(ContextCompat.getColor(this, android.R.color.holo_blue_bright)).a().show();
    }

    /**
     * Only c(...) has a body. It opens the text color dialog against the StickerView passed in,
     * which shadows the static stickerView field.
     */
    public class TextColorTouchListener implements StickerIconEvent {
        @Override
        public void a(StickerView view, MotionEvent event) {

        }

        @Override
        public void c(final StickerView stickerView, MotionEvent event) {

            com.b.a.a.b.a(Decorate.this).a("Text Color").a(Color.parseColor("#ffffff")).a(c_2.a.FLOWER).b(12).a(new e() {
                @Override
                public void a(int selectedColor) {

                }
            }).a("ok", new com.b.a.a.a() {
                @Override
                public void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                    // With no current sticker, only a toast is shown; otherwise the color is
                    // applied and the sticker is handed to c.
                    if (stickerView.getCurrentSticker() == null) {
                        Toast.makeText(Decorate.this, "Select Text First", Toast.LENGTH_SHORT).show();

                    } else {
                        applyTextColor(stickerView.getCurrentSticker(), selectedColor);
                        stickerView.c(stickerView.getCurrentSticker());
                    }
                    if (allColors != null) {
                        StringBuilder sb = null;
                        for (Integer color : allColors) {
                            if (color == null)
                                continue;
                            if (sb == null)
                                sb = new StringBuilder("Color List:");
                            sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                        }

                    }
                }
            }).a("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).a(true).c(ContextCompat.getColor(Decorate.this, android.R.color.holo_blue_bright)).a().show();


        }


        @Override
        public void b(StickerView view, MotionEvent event) {

        }
    }
}
