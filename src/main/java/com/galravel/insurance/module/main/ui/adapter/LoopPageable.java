/*
 * Lets a looping pager adapter map its virtual positions back onto its real item count.
 */
package com.galravel.insurance.module.main.ui.adapter;

public interface LoopPageable {
    int getRealPosition(int position);

    int getRealCount();

    public static final class LoopPositions {
        public LoopPositions() {
        }

        // maps a looping position onto the real items
        public static int getRealPosition(LoopPageable pageable, int position) {
            // A zero count is treated as 1, so the result is 0 instead of a division error. With 4
            // real items, position 9 maps to 1.
            return position % (pageable.getRealCount() == 0 ? 1 : pageable.getRealCount());
        }
    }
}
