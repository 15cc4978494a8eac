/*
 * Blinks a TextInput's cursor: while the input is focused, visibility flips whenever the animation
 * status falls below its last value.
 */
package at.meldalin.app.gui.data.TextComponents;

import at.meldalin.framework.gui.data.Animation;

final class CursorBlinkAnimation extends Animation {
    private final TextInput input;
    private int lastStatus;

CursorBlinkAnimation(final TextInput input) {
    this.input = input;
}

public final void doAnimation() {
    // TextInput.isNativeActive returns the element's focused flag, so an unfocused input keeps its
    // cursor hidden.
    if( TextInput.isNativeActive(this.input) == true ) {
        // toggle the cursor each time the animation status wraps around
        if( this.lastStatus > (this.lastStatus = this.getCurrentStatus()) ) {
            this.input.cursorVisible = !this.input.cursorVisible;
        }

    }
    else {
        this.input.cursorVisible = false;
    }
}
}
