// Stand-in for the uni-app runtime (the host program): the data a component is created with.
package io.dcloud.feature.uniapp.ui.action;

public class AbsComponentData {
}
