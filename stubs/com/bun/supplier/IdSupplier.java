// Stand-in for the MIIT OAID supplier SDK (com.bun.supplier.IdSupplier), which no registry serves.
package com.bun.supplier;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
