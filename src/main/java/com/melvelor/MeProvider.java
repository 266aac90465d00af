/*
 * Supplies a Me that AppModule.provideMe builds from a ClassesRequest; checkNotNullFromProvides
 * throws if the module returns null.
 */
package com.melvelor;

import com.melvelor.classes.ClassesRequest;
import com.melvelor.me.Me;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MeProvider implements Factory<Me> {
    public static Me provideMe(AppModule instance, ClassesRequest classesRequest) {
        return Preconditions.checkNotNullFromProvides(instance.provideMe(classesRequest));
    }
}
