/*
 * Tests the registration pages reached from the login dialog: registration with a generated
 * account, refused registrations, a hidden agreement, the terms page, and registration by phone
 * with its code countdown. Before each test setUp opens the login dialog, so every test starts on
 * the login page and clicks reg_btn. tick checks the agreement box, and the helper requestCode
 * asks for a code for a new phone and waits until the countdown has started.
 */
package com.vellevio.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;

import com.vellevio.util.AppConfig;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import support.TestServer;
import support.VellevioTestBase;

@RunWith(RobolectricTestRunner.class)
public class RegisterPageTest extends VellevioTestBase {
    @Before
    public void setUp() {
        startSdk();
    }

    /**
     * Ticks the agreement box. Without it, registration stops at the agreement toast.
     */
    private void tick() {
        ((CheckBox) view("checkbox")).setChecked(true);
    }

    @Test
    public void accountRegistrationCreatesAccountAndReturnsToLogin() throws Exception {
        click("reg_btn");
        // The page fills in a generated name, "n" followed by 7 digits, and a 7-digit password.
        String name = text("et_input_account");
        String pwd = text("reg_pwd_edit");
        assertTrue(name.matches("n\\d{7}"));
        assertTrue(pwd.matches("\\d{7}"));
        tick();
        // The returned toast is not used here; the call serves only to wait for registration to
        // finish.
        toastAfter("reg_compete_btn");

        assertEquals(pwd, server.account(name).pwd);
        assertEquals(str("vellevio_regist_suc_screen"), ShadowToast.getTextOfLatestToast());
        assertEquals(name, saved("username"));
        assertEquals(pwd, saved("password"));
        assertEquals(pwd, historyPwd(name));
        // A successful registration writes one screenshot into the public Pictures directory.
        // Exactly one file there means only this registration saved one.
        File[] shots = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, shots.length);
        BufferedImage shot = ImageIO.read(shots[0]); // a real PNG of the dialog's size
        // The image width equals the width of the dialog's decor view.
        assertEquals(dialog.getWindow().getDecorView().getWidth(), shot.getWidth());
        assertTrue(shot.getHeight() > 100);
        // back on the login page with the new account filled in
        assertEquals(name, text("user_edit"));
        assertEquals(pwd, text("pwd_edit"));
    }

    @Test
    public void refusedRegistrationsCreateNoAccount() {
        server.addAccount("taken01", "secret1");
        click("reg_btn");
        type("et_input_account", "taken01");
        // The checks come in this order. First the unticked box is refused, then the 5-digit
        // password, and a 6-digit one is accepted. After that the server reports that the name is
        // taken.
        click("reg_compete_btn");
        assertEquals(str("vellevio_should_agree_regist_terms"), ShadowToast.getTextOfLatestToast());
        tick();
        type("reg_pwd_edit", "12345");
        click("reg_compete_btn");
        assertEquals(str("vellevio_regist_pwd_error"), ShadowToast.getTextOfLatestToast());
        type("reg_pwd_edit", "123456");
        assertEquals(str("vellevio_user_exists"), toastAfter("reg_compete_btn"));
        // A refused registration leaves the existing account's password unchanged.
        assertEquals("secret1", server.account("taken01").pwd);
        // After the refusal the name field holds a generated-format name again, and the page stays
        // on registration.
        assertTrue(text("et_input_account").matches("n\\d{7}"));
        assertNotNull(view("reg_compete_btn"));
    }

    @Test
    public void hiddenAgreementDoesNotBlockRegistration() {
        // With the agreement hidden, the checkbox is gone and registration goes ahead without
        // ticking it.
        AppConfig.showAgreement = false;
        click("reg_btn");
        assertEquals(View.GONE, view("checkbox").getVisibility());
        String name = text("et_input_account");
        toastAfter("reg_compete_btn");
        assertNotNull(server.account(name));
    }

    @Test
    public void termsPageReturnsToThePageItCameFrom() {
        click("reg_btn");
        click("tv_agree");
        // The terms page replaces the register page, and going back restores it. The same happens
        // from the phone register page.
        assertNull(view("reg_compete_btn"));
        click("reg_item_back_btn");
        assertNotNull(view("reg_compete_btn"));
        click("phone_reg_btn");
        click("tv_agree");
        assertNull(view("get_regist_code"));
        click("reg_item_back_btn");
        assertNotNull(view("get_regist_code"));
    }

    /** Asks a code for a new phone; waits for the countdown to start. */
    private String requestCode() {
        String phone = phone();
        type("reg_phone_edit", phone);
        click("get_regist_code");
        TestServer.await(new Callable<Boolean>() {
            public Boolean call() {
                return !view("get_regist_code").isEnabled();
            }
        });
        return phone;
    }

    @Test
    public void phoneRegistrationCreatesAccount() {
        AppConfig.phoneRegister = true;
        click("reg_btn");
        String phone = requestCode();
        assertTrue(text("get_regist_code").startsWith(str("vellevio_get_code_time")));
        // After 58 seconds the button is still disabled. At 60 seconds it is enabled again with
        // its original label, so the countdown ends after more than 58 and at most 60 seconds.
        ShadowLooper.idleMainLooper(58, TimeUnit.SECONDS);
        assertFalse(view("get_regist_code").isEnabled());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(view("get_regist_code").isEnabled());
        assertEquals(str("vellevio_get_code"), text("get_regist_code"));
        String code = server.lastCode(phone);
        assertNotNull(code);
        type("reg_code_edit", code);
        tick();
        click("phone_phone_next_btn");
        // The password page appears only after the server has accepted the code.
        TestServer.await(new Callable<Boolean>() {
            public Boolean call() {
                return view("compete_btn") != null;
            }
        });
        assertEquals(phone, text("reg_phone_no"));
        type("phone_reg_pwd_edit", "phonepw1");
        click("compete_btn");
        TestServer.await(new Callable<Boolean>() {
            public Boolean call() {
                return view("user_edit") != null;
            }
        });
        assertEquals("phonepw1", server.account(phone).pwd);
        assertEquals(phone, text("user_edit"));
    }

    @Test
    public void wrongCodeAndRegisteredPhoneGiveTheirMessages() {
        AppConfig.phoneRegister = true;
        click("reg_btn");
        String taken = phone();
        // addAccount returns the account, and giving it this phone makes the number count as
        // already registered.
        server.addAccount("p" + taken, "secret1").phone = taken;
        type("reg_phone_edit", taken);
        assertEquals(str("vellevio_phone_have_registered"), toastAfter("get_regist_code"));
        // A refused number shows its toast and leaves the button enabled, with no countdown.
        assertTrue(view("get_regist_code").isEnabled());

        String phone = requestCode();
        // Picks a code that is certain to differ from the one just sent.
        type("reg_code_edit", "000000".equals(server.lastCode(phone)) ? "111111" : "000000");
        tick();
        assertEquals(str("vellevio_input_phone_code_fail"), toastAfter("phone_phone_next_btn"));
        // A wrong code creates no account and keeps the phone page open.
        assertNull(server.account(phone));
        assertNotNull(view("get_regist_code"));
    }
}
