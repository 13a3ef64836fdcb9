// Stand-in for Touhou Little Maid 1.20.1: IMaidBauble, what a bauble does while a maid wears it.
package com.github.tartaricacid.touhoulittlemaid.api.bauble;

public interface IMaidBauble {
}
