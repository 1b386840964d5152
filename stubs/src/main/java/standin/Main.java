// The start: boots the mod in the host, joins one operator player and runs chat commands read from
// standard input as that player, printing what comes back, like a server console.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.class_2168;
import net.minecraft.class_3222;

public final class Main {

    private Main() {
    }

    public static void main(String[] args) throws IOException {
        Host host = Host.boot();
        class_3222 player = host.join(System.getProperty("standin.player", "Player"), 4);
        System.out.println(player.method_7334().getName() + " joined. Type commands such as /badgeit give badgeit:pioneer 2 (stop to quit).");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            // Ends the loop and saves here, instead of running the vanilla stop command.
            if (line.equals("stop")) {
                break;
            }
            if (!line.isEmpty()) {
                host.server().method_3734().run(class_2168.ofPlayer(player), line).forEach(System.out::println);
                host.tick(1);
            }
        }
        host.server().save();
    }
}
