package com.gartavo.fupin.User;

import android.view.View;

import com.gartavo.fupin.R;
import com.gartavo.fupin.StubBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends StubBase {

    @Test
    public void opensWithItsForm() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (int id : new int[]{R.id.et_username, R.id.et_pwd, R.id.txt_commit}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }
}
