/*
 * Gson TypeToken subclass that fixes HeaderImageUploadCashInOut as its type argument and keeps a
 * ShiftFragment$52 reference.
 */
package com.galnorex.pos;

import com.google.gson.reflect.TypeToken;
import com.galnorex.pos.model.HeaderImageUploadCashInOut;

class HeaderImageUploadTypeToken extends TypeToken<HeaderImageUploadCashInOut> {

    final ShiftFragment$52 parent;

    HeaderImageUploadTypeToken(ShiftFragment$52 parent) {
        super();
        this.parent = parent;
    }

}
