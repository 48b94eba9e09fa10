/*
 * Stand-in for the showcase library's queue (the library is not served by the registries): shows
 * its views one after another, the next once the one before is hidden.
 */
package me.toptas.fancyshowcase;

import java.util.LinkedList;
import java.util.Queue;

public class FancyShowCaseQueue {

    private final Queue<FancyShowCaseView> queue = new LinkedList<>();

    public FancyShowCaseQueue add(FancyShowCaseView showCaseView) {
        queue.add(showCaseView);
        return this;
    }

    public void show() {
        FancyShowCaseView next = queue.poll();
        if (next != null) {
            next.onHidden = new Runnable() {
                @Override
                public void run() {
                    show();
                }
            };
            next.show();
        }
    }
}
