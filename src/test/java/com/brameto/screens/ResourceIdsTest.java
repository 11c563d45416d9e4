/*
 * Checks that every id in the generated R class can be declared back to aapt by writing each field
 * as a public.xml entry, overlaying that on the app resources and expecting packaging to exit with
 * status 0.
 */
package com.brameto.screens;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import org.junit.Test;

public class ResourceIdsTest {
    @Test
    public void everyIdInRNamesItsResource() throws Exception {
        StringBuilder xml = new StringBuilder("<resources>\n");
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                // Style fields use underscores where the resource name uses dots, so a field
                // Theme_App is declared as Theme.App.
                String name = type.getSimpleName().equals("style") ? field.getName().replace('_', '.') : field.getName();
                xml.append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\" />\n", type.getSimpleName(), name, field.getInt(null)));
            }
        }
        File values = new File("target/ids/values");
        values.mkdirs();
        Files.writeString(new File(values, "public.xml").toPath(), xml.append("</resources>\n"));
        // Finds the jar that holds android.R so aapt can resolve framework references through -I.
        String androidJar = new File(android.R.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res",
                "-S", "target/ids", "--auto-add-overlay", "-I", androidJar, "-F", "target/screens.ap_").inheritIO().start();
        // aapt's output is visible through inheritIO.
        assertEquals(0, aapt.waitFor());
    }
}
