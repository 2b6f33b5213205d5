// Stand-in for jPCT-AE's Mesh: a placeholder model's mesh carries no geometry.
package com.threed.jpct;

public class Mesh {

	public void compress() {
	}
}
