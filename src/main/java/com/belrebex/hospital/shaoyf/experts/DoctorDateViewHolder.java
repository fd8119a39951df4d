/*
 * Holds one schedule row's date, amText and pmText views, kept in the row's tag by
 * DoctorDateAdapter so recycled rows skip findViewById.
 */
package com.belrebex.hospital.shaoyf.experts;

import android.widget.TextView;

 class DoctorDateViewHolder
{
  TextView dateText;
  TextView amText;
  TextView pmText;
  
  DoctorDateViewHolder(DoctorDateAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  final DoctorDateAdapter adapter;
}
