/*
 * Compares the R classes the build generates with the R source files kept under src/main/java, and
 * with the number-to-name table in tools/literal-pins.txt, so that resource ids written into code
 * as numbers still resolve to the intended resources. Both tests read text, extract name and value
 * pairs, look each name up by reflection on the built R$type class and assert that the int values
 * are equal. Names the build does not define are skipped, and a minimum count makes the test fail
 * if the parse finds too little.
 */
package nz.co.garlerex.android.movie.abc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;

/** The R that aapt builds keeps every committed id (the R pieces in the tree) at its committed value. */
public class RPinsTest {
    private static final String DIR = "src/main/java/nz/co/garlerex/android/movie/abc/";
    /**
     * Captures a field's name and its value, in hex or decimal, from declarations such as "int foo
     * = 12;".
     */
    private static final Pattern FIELD = Pattern.compile("int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+);");

    @Test
    public void committedIdsKeepTheirValues() throws Exception {
        int checked = 0;
        // dimen ids are read from R.java, and every other type from its own R$type.java file.
        checked += check("R.java", "dimen");
        for (String type : new String[] {"drawable", "id", "integer", "string", "style"}) {
            checked += check("R$" + type + ".java", type);
        }
        // The threshold makes a changed file layout, or a pattern that matches few fields, fail
        // instead of passing with almost nothing checked.
        assertTrue("pinned names checked: " + checked, checked > 1500);
    }

    /** Each id the code holds as a number (tools/literal-pins.txt) names, once defined, the resource the code means. */
    @Test
    public void literalIdsResolveToTheirNames() throws Exception {
        int checked = 0;
        for (String line : Files.readAllLines(Paths.get("tools/literal-pins.txt"), StandardCharsets.UTF_8)) {
            String[] p = line.trim().split("\\s+");
            // Lines that don't split into exactly three fields, and lines starting with #, are
            // ignored.
            if (p.length != 3 || p[0].startsWith("#")) continue;
            Field f;
            try {
                // The first field names the R inner class and the second names the field in it.
                f = Class.forName("nz.co.garlerex.android.movie.abc.R$" + p[0]).getField(p[1]);
            } catch (ClassNotFoundException | NoSuchFieldException notInRes) {
                continue;
            }
            // Long.decode accepts both 0x hex and decimal; decoding to a long and then casting
            // lets values above Integer.MAX_VALUE wrap to the negative int the field holds, so
            // 0xFFFFFFFF compares as -1.
            assertEquals(p[0] + "/" + p[1], (int) Long.decode(p[2]).longValue(), f.getInt(null));
            checked++;
        }
        assertTrue("literal pins checked: " + checked, checked > 200);
    }

    private int check(String file, String type) throws Exception {
        Class<?> built = Class.forName("nz.co.garlerex.android.movie.abc.R$" + type);
        String text = new String(Files.readAllBytes(Paths.get(DIR + file)), StandardCharsets.UTF_8);
        Matcher m = FIELD.matcher(text);
        int n = 0;
        while (m.find()) {
            Field f;
            try {
                // getField sees only public fields of the built class, so a name that is in the
                // source file but not in the build is skipped rather than failed.
                f = built.getField(m.group(1));
            } catch (NoSuchFieldException notInRes) {
                continue;
            }
            assertEquals(type + "/" + m.group(1), (int) Long.decode(m.group(2)).longValue(), f.getInt(null));
            n++;
        }
        return n;
    }
}
