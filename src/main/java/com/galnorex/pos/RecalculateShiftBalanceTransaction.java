/*
 * Realm transaction that recomputes the expected shift balance with
 * DataAccess.recalculateShiftBalanceExpected. It passes the fragment's store id, user id, the
 * value from ShiftFragment.access$2000 and the captured payment modes, then hands the result to
 * ShiftFragment.access$2002.
 */
package com.galnorex.pos;

import io.realm.Realm;

import java.util.List;

class RecalculateShiftBalanceTransaction implements Realm.Transaction {

    final ShiftFragment$17$2 parent;
    final List paymentModes;

    RecalculateShiftBalanceTransaction(ShiftFragment$17$2 parent, List paymentModes) {
        this.parent = parent;
        this.paymentModes = paymentModes;
    }

    @Override
    public void execute(final Realm realm) {
        // The owning fragment is reached through the parent chain, so this object must be built by
        // that enclosing instance.
        ShiftFragment fragment = parent.this$1.this$0;
        ShiftFragment.access$2002(fragment, DataAccess.recalculateShiftBalanceExpected(realm, fragment.getStore().getId(), fragment.getUser().getId(), ShiftFragment.access$2000(fragment), paymentModes));
    }

}
