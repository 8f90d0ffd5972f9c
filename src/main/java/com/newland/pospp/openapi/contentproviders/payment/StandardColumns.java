/*
 * Package-private constants: one content provider URI for standard parameters and three key-name
 * strings.
 */
package com.newland.pospp.openapi.contentproviders.payment;

import android.net.Uri;

class StandardColumns {
    static final Uri    CONTENT_URI           = Uri.parse("content://com.newland.pospp.params.standard/standard_params");
    static final String MANAGER_PASSWORD      = "ManagerPassword";
    static final String SPKEY_IS_SUPPORT_EXSCANER = "IsSupportExscaner";
    static final String PRINT_PAGECOUNT = "PrintPageCount";
}
