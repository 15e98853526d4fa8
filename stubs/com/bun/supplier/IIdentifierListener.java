// Stand-in for the MIIT OAID supplier SDK (com.bun.supplier.IIdentifierListener), which no registry serves.
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier idSupplier);
}
