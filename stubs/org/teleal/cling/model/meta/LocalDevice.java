// Stands in for Cling 1.x LocalDevice: a device this stack would host; it hosts none.
package org.teleal.cling.model.meta;

public class LocalDevice extends Device {
}
