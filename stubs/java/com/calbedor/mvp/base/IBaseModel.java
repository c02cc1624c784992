// Stand-in for the maker's MVP library (com.calbedor.mvp), which no registry serves: only the members
// the app uses, written from its callers. The data side of a presenter.
package com.calbedor.mvp.base;

public interface IBaseModel {
}
