package com.belbevio.muse.desktop;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.KeyPairGenerator;
import java.security.PrivateKey;

/** Signing reports a message it cannot read as null, as it does every other failure. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EcdsaHelperTest {

    @Test
    public void messageThatIsNotBase64GivesNull() throws Exception {
        PrivateKey key = KeyPairGenerator.getInstance("EC").generateKeyPair().getPrivate();
        assertNull(EcdsaHelper.sign(key, "hello"));
    }
}
