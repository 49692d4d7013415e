/*
 * Hosts the bottom tab bar of the main screen. Two fragments declared in the layout, R.id.fhome
 * and R.id.fuser, are toggled with hide and show for tabs 0 and 3. Tabs 1 and 2 open separate
 * activities and leave the current selection unchanged. notifyFragments passes a boolean through a
 * Handler to both fragments, which must implement OnResultListener. The back key needs two presses
 * within two seconds to finish the activity.
 */
package com.gartavo.fupin;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.fupin.GanBu.GanBuMainActivity;
import com.gartavo.fupin.Home.OnResultListener;
import com.gartavo.fupin.Query.ObjQueryActivity;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity {
    private LinearLayout homeTab;
    private LinearLayout objTab;
    private LinearLayout ganbuTab;
    private LinearLayout myTab;
    private ImageView homeIcon;
    private ImageView objIcon;
    private ImageView ganbuIcon;
    private ImageView myIcon;
    private TextView homeText;
    private TextView objText;
    private TextView ganbuText;
    private TextView myText;
    /**
     * Slot 0 is the home fragment and slot 1 the user fragment; both are looked up from the layout
     * in onCreate rather than created here.
     */
    private Fragment[] fragments;
    private Activity activity;
    private LayoutInflater layoutInflater;
    /**
     * Starts at -1 so the first selectTab(0) in onCreate always runs; after that it only ever
     * holds 0 or 3, the tabs that switch fragments.
     */
    private int currentIndex = -1;
    private FragmentManager fragmentManager;

    private int selectedColor;
    private int normalColor;
    /**
     * Set by the first back press and cleared by a timer two seconds later; a second press while
     * it is true finishes the activity.
     */
    private boolean exitPending = false;

    private void initViews() {
    }

    private void selectTab(int index) {
        // Re-tapping the shown tab does nothing; tabs 1 and 2 never change currentIndex, so they
        // act on every tap.
        if (currentIndex != index) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            switch (index) {
                // Home: the first tab gets the selected icon and colour and the rest get normal
                // ones, then fragment 0 is shown and fragment 1 hidden.
                case 0: {
                    homeIcon.setImageResource(R.mipmap.menu_home_selected);
                    objIcon.setImageResource(R.mipmap.menu_obj);
                    ganbuIcon.setImageResource(R.mipmap.menu_ganbu);
                    myIcon.setImageResource(R.mipmap.menu_user);
                    homeText.setTextColor(selectedColor);
                    objText.setTextColor(normalColor);
                    ganbuText.setTextColor(normalColor);
                    myText.setTextColor(normalColor);
                    transaction.hide(fragments[1]);
                    transaction.show(fragments[0]);
                    transaction.commit();
                    currentIndex = index;
                }
                break;
                case 1: {
                    // Opens another activity; the tab bar highlight and the fragments stay as they
                    // were.
                    ObjQueryActivity.start(activity);
                }
                break;
                case 2: {
                    GanBuMainActivity.launch(activity);
                }
                break;
                // User tab: mirrors case 0, but highlights the last tab and shows fragment 1
                // instead.
                case 3: {
                    homeIcon.setImageResource(R.mipmap.menu_home);
                    objIcon.setImageResource(R.mipmap.menu_obj);
                    ganbuIcon.setImageResource(R.mipmap.menu_ganbu);
                    myIcon.setImageResource(R.mipmap.menu_user_selected);
                    homeText.setTextColor(normalColor);
                    objText.setTextColor(normalColor);
                    ganbuText.setTextColor(normalColor);
                    myText.setTextColor(selectedColor);
                    transaction.hide(fragments[0]);
                    transaction.show(fragments[1]);
                    transaction.commit();
                    currentIndex = index;
                }
                break;
            }
        }
    }

    public static void start(Activity a) {
        Intent intent = new Intent(a, MainActivity.class);
        // NEW_TASK lets this be started from a context outside an existing task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        a.startActivity(intent);
    }

    private void bindTabClicks() {
        homeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(0);
            }
        });
        objTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
            }
        });
        ganbuTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(2);
            }
        });
        myTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(3);
            }
        });
    }

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that builds the
     * activity, the main thread; messages are handled there even when notifyFragments is called
     * from another thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both fragments are cast to OnResultListener, so each must implement it or this
            // throws ClassCastException; what 1 becomes true and any other value false.
            final OnResultListener of = (OnResultListener) fragments[0];
            final OnResultListener mf = (OnResultListener) fragments[1];
            of.onResult(msg.what == 1);
            mf.onResult(msg.what == 1);
        }
    };

    /**
     * Encodes the result as message what 1 for true and 0 for false, which the handler above
     * decodes.
     */
    public void notifyFragments(boolean result) {
        if (result) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_page_activity);
        activity = this;
        layoutInflater = LayoutInflater.from(activity);
        // Tab colours: maincolor for the selected tab and white for the others.
        selectedColor = getResources().getColor(R.color.maincolor);
        normalColor = getResources().getColor(R.color.white);
        homeTab = (LinearLayout) findViewById(R.id.ll_home);
        homeIcon = (ImageView) findViewById(R.id.img_home);
        homeText = (TextView) findViewById(R.id.txt_home);
        objTab = (LinearLayout) findViewById(R.id.ll_obj);
        objIcon = (ImageView) findViewById(R.id.img_obj);
        objText = (TextView) findViewById(R.id.txt_obj);
        ganbuTab = (LinearLayout) findViewById(R.id.ll_ganbu);
        ganbuIcon = (ImageView) findViewById(R.id.img_ganbu);
        ganbuText = (TextView) findViewById(R.id.txt_ganbu);
        myTab = (LinearLayout) findViewById(R.id.ll_my);
        myIcon = (ImageView) findViewById(R.id.img_my);
        myText = (TextView) findViewById(R.id.txt_my);
        initViews();
        bindTabClicks();
        if (getIntent().getExtras() != null) {

        }
        fragments = new Fragment[2];
        fragmentManager = getFragmentManager();
        // The fragments come from the inflated layout, so this must follow setContentView.
        fragments[0] = fragmentManager.findFragmentById(R.id.fhome);
        fragments[1] = fragmentManager.findFragmentById(R.id.fuser);
        // Fragment 0 is hidden first, then selectTab(0) hides fragment 1 and shows fragment 0,
        // leaving only home visible.
        fragmentManager.beginTransaction().hide(fragments[0])
                .commit();
        selectTab(0);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean rtn = false;
        // The back key is handled here without calling super: the first press warns and sets
        // exitPending, and a second press within 2000 ms finishes.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!exitPending) {
                exitPending = true;
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                // The timer runs once on its own thread, clears the flag and cancels itself so
                // that thread ends.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        exitPending = false;
                        timer.cancel();
                    }
                }, 2000);
            } else {
                finish();
            }
        } else {
            // Other keys get the default handling.
            rtn = super.onKeyDown(keyCode, event);
        }
        return rtn;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
