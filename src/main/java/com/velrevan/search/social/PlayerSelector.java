package com.velrevan.search.social;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Picks, from the rows of a {@link Container} that want to play (in play order), those that play
 * now. A screen sets the selecting one while it is visible and the one that picks none while it is
 * hidden; the other names are the same two selectors under the names the screens use.
 */
public interface PlayerSelector {

    @NonNull
    Collection<Playable> select(@NonNull Container container, @NonNull List<Playable> items);

    /** Plays the first row that wants to play. */
    PlayerSelector DEFAULT = new PlayerSelector() {
        @NonNull
        @Override
        public Collection<Playable> select(@NonNull Container container, @NonNull List<Playable> items) {
            return items.isEmpty() ? Collections.<Playable>emptyList() : Collections.singletonList(items.get(0));
        }
    };

    /** Plays nothing. */
    PlayerSelector NONE = new PlayerSelector() {
        @NonNull
        @Override
        public Collection<Playable> select(@NonNull Container container, @NonNull List<Playable> items) {
            return Collections.emptyList();
        }
    };

    PlayerSelector AUTO = DEFAULT;
    PlayerSelector ACTIVE = DEFAULT;
    PlayerSelector VISIBLE = DEFAULT;
    PlayerSelector a = DEFAULT;
    PlayerSelector DEFAULT_SELECTOR = DEFAULT;
    PlayerSelector INSTANCE = DEFAULT;

    PlayerSelector MANUAL = NONE;
    PlayerSelector INACTIVE = NONE;
    PlayerSelector HIDDEN = NONE;
    PlayerSelector c = NONE;
}
