package org.bratemex.itemstacker;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.Test;

public class BratemexItemStackerTest {
    private static String run(String config, String commands) throws Exception {
        // JavaPlugin.enable builds this path for a plugin named BratemexItemStacker, and because
        // the file already exists, saveDefaultConfig keeps it instead of copying the bundled
        // default.
        Path file = Path.of("plugins/BratemexItemStacker/config.yml");
        Files.createDirectories(file.getParent());
        Files.writeString(file, config);
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(commands.getBytes()));
        System.setOut(new PrintStream(printed));
        try {
            Server.main(new String[0]);
        } finally {
            System.setOut(console);
        }
        return printed.toString();
    }

    @Test
    public void labelsKeepsBlacklistAndMergesWithinTheLimit() throws Exception {
        String printed = run("max-stack-size: 20\nblacklisted-items: [DIAMOND]\n",
            "drop OAK_LOG 10 0 drop OAK_LOG 5 0 drop OAK_LOG 3 2 drop DIAMOND 5 0 tick 59 drop OAK_LOG 9 0 list tick 1 list");
        assertEquals("1 OAK_LOG x10 oak log\n1 OAK_LOG x5 oak log\n1 OAK_LOG x3 oak log\n5 DIAMOND null\n"
            + "1 OAK_LOG x9 oak log\n"
            + "1 OAK_LOG x18 oak log\n5 DIAMOND null\n1 OAK_LOG x9 oak log\n", printed);
    }

    @Test
    public void pickupGivesTheStoredCountAndLeavesTheRest() throws Exception {
        String printed = run("max-stack-size: 64\n", "drop OAK_LOG 2400 0 pickup 0 mob 0 list");
        // The inventory holds 36 × 64 = 2304 items, so the pickup at x 0 takes 2304 of the 2400
        // and 96 remain listed. The mob at x 0 then leaves the item in place.
        assertEquals("picked up [2304 OAK_LOG]\n1 OAK_LOG x96 oak log\n", printed);
    }
}
