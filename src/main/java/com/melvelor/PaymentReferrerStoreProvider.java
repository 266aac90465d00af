package com.melvelor;

import android.content.Context;

import com.melvelor.payment.PaymentReferrerStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PaymentReferrerStoreProvider implements Factory {
    /**
     * The store is built from the given context by the module, then passed through
     * Preconditions.checkNotNullFromProvides.
     */
    public static PaymentReferrerStore providePaymentReferrerStore(AppModule appModule, Context context) {
        return Preconditions.checkNotNullFromProvides(appModule.providePaymentReferrerStore(context));
    }
}
