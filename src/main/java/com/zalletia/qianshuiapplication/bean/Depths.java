/*
 * Wrapper that holds a list of DepthLog entries under the name depths.
 */
package com.zalletia.qianshuiapplication.bean;

import java.util.List;

public class Depths {
	private List<DepthLog> depths;

	public List<DepthLog> getDepths() {
		return depths;
	}

	public void setDepths(List<DepthLog> depths) {
		this.depths = depths;
	}
}
