/*
 * Starts with IOF Yes against an ad switch server that knows only app id 999, and holds each
 * answer in a filter until the test completes the future. The test first checks that startApp has
 * returned while the one request is still pending, then lets the answer through and opens the
 * menu. The answer stores no flag, leaves isRFWP empty, and the top banner then comes from
 * Inneractive.
 */
package garrelio;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

import com.sun.net.httpserver.Filter;
import com.sun.net.httpserver.HttpExchange;

public class AdSwitchNoTest {

    @Test
    public void startAppReturnsBeforeTheSwitchAnswersAndItsNoLeavesAdsOffAndTheLoadingScreenWaitingForAKey() throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        CompletableFuture<Void> answer = new CompletableFuture<>();
        Phone.adSwitch(requests, "999").getFilters().add(new Filter() {
            public void doFilter(HttpExchange exchange, Chain chain) throws IOException {
                answer.join();
                chain.doFilter(exchange);
            }

            public String description() {
                return "answers when told";
            }
        });
        Phone.start("Yes", 240, 320);
        Phone.until("the request", () -> requests.size() == 1);
        // No thread's stack holds a startApp frame, so startApp returned without waiting for the
        // answer.
        Phone.until("startApp to return before the answer", () -> Thread.getAllStackTraces().values().stream()
                .flatMap(Arrays::stream).noneMatch(frame -> frame.getMethodName().equals("startApp")));
        answer.complete(null);
        // Waits out the loading screen and presses a key, which this start leaves waiting for a
        // key.
        Phone.menu();
        assertEquals(1, requests.size());
        assertEquals("", Configuration.Get("CheckADD"));
        assertEquals("", ApplicationMidlet.isRFWP);
        Phone.until("the Inneractive banner", () -> MainCanvas.topAddURL.equals("http://ads.example/inneractive"));
    }
}
