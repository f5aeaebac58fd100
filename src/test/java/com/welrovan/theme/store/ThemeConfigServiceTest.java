/*
 * Fetches a theme config from a local file URI with a Robolectric-created ThemeConfigService, then
 * checks that a static getter returns the stored JSON. It also checks that a fetch which throws
 * IOException leaves the stored JSON as it was.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.welrovan.theme.store.config.ThemeConfigService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeConfigServiceTest {
    @Test
    public void fetchKeepsTheConfigAndAFailedFetchKeepsTheOldOne() throws Exception {
        File source = File.createTempFile("theme_config", ".json");
        Files.writeString(source.toPath(), "{\"themes\":[]}");
        ThemeConfigService service = Robolectric.buildService(ThemeConfigService.class).create().get();

        service.fetch(source.toURI().toString());
        assertEquals("{\"themes\":[]}", ThemeConfigService.getThemeConfigJson());

        // The '.missing' suffix names a file that was never created, so this fetch fails; the next
        // assert shows the failure did not clear the earlier value.
        assertThrows(IOException.class, () -> service.fetch(new File(source.getPath() + ".missing").toURI().toString()));
        assertEquals("{\"themes\":[]}", ThemeConfigService.getThemeConfigJson());
    }
}
