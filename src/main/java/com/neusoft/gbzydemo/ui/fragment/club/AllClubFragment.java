package com.neusoft.gbzydemo.ui.fragment.club;

/**
 * @Description 所有跑会
 * 
 */
public class AllClubFragment extends ClubListFragment
{

}
