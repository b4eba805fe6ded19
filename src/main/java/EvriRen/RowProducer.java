package EvriRen;

import java.util.List;

/**
 * Work that gives rows, run by a TaskRunner.
 */
public interface RowProducer {

  void run() throws Exception;

  List<DataRow> getNextRows() throws Exception;
}
