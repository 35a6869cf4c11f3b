/*
 * Covers registration from the login page's register button in both modes picked by
 * GameConfig.phoneRegister. In account registration the server names the account; phone
 * registration checks an SMS code first. Both paths end back on the login page with the new name
 * and password filled in and saved. The terms page must return to whichever registration page
 * opened it.
 */
package com.sylavel.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.CheckBox;

import com.sylavel.util.GameConfig;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import support.SylavelPages;

/** Account and phone registration, started from the login page's register button. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends SylavelPages {

    private void showLogin(boolean phoneRegister) {
        // A static setting, so it is set before the login page opens, and it carries over to any
        // later test that does not set it.
        GameConfig.phoneRegister = phoneRegister;
        showLogin();
    }

    @Test
    public void accountRegistrationSavesTheServerNamedAccountForTheLoginPage() {
        showLogin(false);
        view("reg_btn").performClick();
        type("reg_pwd_edit", "secret12");
        view("reg_compete_btn").performClick();
        // The terms are not yet agreed, so the press is refused with that toast even though the
        // password is fine.
        assertEquals(string("sylavel_should_agree_regist_terms"), ShadowToast.getTextOfLatestToast());

        ((CheckBox) view("checkbox")).setChecked(true);
        // 12345 is refused with the password error toast, while secret12 then passes.
        type("reg_pwd_edit", "12345");
        view("reg_compete_btn").performClick();
        assertEquals(string("sylavel_regist_pwd_error"), ShadowToast.getTextOfLatestToast());

        type("reg_pwd_edit", "secret12");
        view("reg_compete_btn").performClick();
        awaitView("enter_btn");
        SharedPreferences prefs = activity.getSharedPreferences("vellevio", 0);
        // The server chooses the name, so the test reads it from the saved preferences instead of
        // knowing it in advance.
        String name = prefs.getString("username", "");
        assertEquals("secret12", server.account(name).pwd);
        assertEquals("secret12", prefs.getString("password", ""));
        assertEquals(name, text("user_edit"));
        assertEquals("secret12", text("pwd_edit"));
    }

    @Test
    public void termsPageReturnsToTheRegistrationPageItCameFrom() {
        showLogin(false);
        view("reg_btn").performClick();
        view("reg_agree").performClick();
        assertNotNull(view("reg_item_back_btn"));
        view("reg_item_back_btn").performClick();
        assertNotNull(view("reg_compete_btn"));

        // Switching to phone registration and coming back from the terms must land on the phone
        // page, which is shown by its get-code button.
        view("phone_reg_btn").performClick();
        view("reg_agree").performClick();
        view("reg_item_back_btn").performClick();
        assertNotNull(view("get_regist_code"));
    }

    @Test
    public void phoneRegistrationCreatesTheAccountAndFillsTheLoginPage() {
        String phone = uniquePhone("139");
        showLogin(true);
        view("reg_btn").performClick();
        type("reg_phone_edit", phone);
        view("get_regist_code").performClick();
        Button getCode = view("get_regist_code");
        awaitCountdown("get_regist_code");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After one idle second the button reads the countdown prefix followed by 58s or 59s.
        assertTrue(getCode.getText().toString().matches(string("sylavel_get_code_time") + "5[89]s"));
        String code = server.lastCode(phone);

        // A wrong code is refused before the real one is entered.
        type("reg_code_edit", "000000");
        view("phone_phone_next_btn").performClick();
        awaitToast("sylavel_input_phone_code_fail");

        type("reg_code_edit", code);
        view("phone_phone_next_btn").performClick();
        awaitView("reg_phone_no");
        assertEquals(phone, text("reg_phone_no"));
        type("phone_reg_pwd_edit", "phonepw1");
        view("compete_btn").performClick();
        awaitView("enter_btn");
        // The phone number becomes the account name on the server.
        assertEquals(phone, server.account(phone).phone);
        assertEquals("phonepw1", server.account(phone).pwd);
        assertEquals(phone, text("user_edit"));
        assertEquals("phonepw1", text("pwd_edit"));

        // The same number is refused as already registered as soon as a code is requested.
        view("reg_btn").performClick();
        type("reg_phone_edit", phone);
        view("get_regist_code").performClick();
        awaitToast("sylavel_phone_have_registered");

        GameConfig.serverUrl = "http://127.0.0.1:1/"; // no server: the code request fails
        view("get_regist_code").performClick();
        // A refused connection shows the time-out toast.
        awaitToast("sylavel_request_time_out_tip");
    }
}
