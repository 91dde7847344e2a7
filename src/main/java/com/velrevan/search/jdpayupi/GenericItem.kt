package com.velrevan.search.jdpayupi

/**
 * Plain holder of name, icon, view and id; toString leaves out id.
 */
class GenericItem(val name: String, val icon: Int, val view: Int, val id: Int) {
    override fun toString(): String {
        return "Generic{name='$name', icon=$icon, view=$view}"
    }
}
