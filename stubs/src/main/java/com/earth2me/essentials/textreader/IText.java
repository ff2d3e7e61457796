// Stand-in for Essentials' IText: a text of lines.
package com.earth2me.essentials.textreader;

import java.util.List;

public interface IText {
	List<String> getLines();
}
